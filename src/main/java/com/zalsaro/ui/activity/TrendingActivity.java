/*
 * Shows the daily sign-in ranking as a list, with a header that holds the current user's avatar,
 * name, sign time and rank. onCreate adds the header and then loads daily/signlist. Each response
 * passes through onDataPrepared, which fills the header and rebuilds the per-row like state in
 * trendings. Rows read their like count and liked flag from that list by position. Tapping a row's
 * like icon sends daily/likesign with request code 2, updates the local state at once and redraws
 * the list, and the reply only shows the server message.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonListActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.Trending;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CircleImageView;
import com.zalsaro.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class TrendingActivity extends CommonListActivity {

    /**
     * The sign-list request, reused each time setLoading reloads it.
     */
    private UrlHelper requestHelper;
    /**
     * Like state for each row, in response order; replaced as a whole on every response, so row
     * indexes must match the list data.
     */
    private List<Trending> trendings = new ArrayList<>();
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView rankView;

    /**
     * Request code 2 makes onJsonResult show only the reply message and skip reloading the list.
     */
    private void likeSign(String signId, boolean isLiked) {
        UrlHelper urlHelper = new UrlHelper("daily/likesign");
        urlHelper.putParam("sign_id", signId);
        urlHelper.putBoolean("value", isLiked);

        HttpHelper httpHelper = new HttpHelper(2, this);

        httpHelper.execute(urlHelper, this);
    }

    private void updateListView() {
        requestHelper = new UrlHelper("daily/signlist");
        loadData(requestHelper);
    }

    private void initHeader() {
        setTitle("");
        View header = LayoutInflater.from(this).inflate(R.layout.trending_header_view, null);
        avatarView = (CircleImageView) header.findViewById(R.id.iv_head);
        nameView = (TextView) header.findViewById(R.id.tv_name);
        timeView = (TextView) header.findViewById(R.id.tv_time);
        rankView = (TextView) header.findViewById(R.id.tv_rank);
        // Unlike the survey screen, the header is added with the default selectable setting.
        getListView().addHeaderView(header);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trending;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, final JsonObject data) {
        // A new row is inflated on every call and convertView is never reused.
        View itemView = LayoutInflater.from(this).inflate(R.layout.list_item_trending, null);

        ImageView rankIconView = (ImageView) itemView.findViewById(R.id.iv_rank);
        TextView rankView = (TextView) itemView.findViewById(R.id.tv_rank);

        CircleImageView userIcon = (CircleImageView) itemView.findViewById(R.id.iv_head);
        TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
        TextView timeView = (TextView) itemView.findViewById(R.id.tv_time);

        ImageView zanIconView = (ImageView) itemView.findViewById(R.id.iv_zan);
        TextView zanNumView = (TextView) itemView.findViewById(R.id.tv_zan_num);

        // The first three positions show medal images, and later ones show the number: position 3
        // shows "4", position 9 shows "10".
        if (position <= 2) {
            rankIconView.setVisibility(View.VISIBLE);
            rankView.setVisibility(View.GONE);
            if (position == 0) {
                rankIconView.setImageResource(R.drawable.trending_num_one);
            } else if (position == 1) {
                rankIconView.setImageResource(R.drawable.trending_num_two);
            } else {
                rankIconView.setImageResource(R.drawable.trending_num_three);
            }
        } else {
            rankIconView.setVisibility(View.GONE);
            rankView.setVisibility(View.VISIBLE);
            rankView.setText(String.valueOf(position+1));
        }


        String name = data.get("nick_name");
        nameView.setText(name);

        String time = data.get("sign_time");
        timeView.setText(TextUtils.isEmpty(time) ? "--" : time);

        // The row's like state comes from trendings at the same position, so trendings must be at
        // least as long as the adapter's list.
        final Trending trending = trendings.get(position);

        final int count = trending.getCount();

        zanNumView.setText(String.valueOf(count));

        AppImageLoader.loadImage(getHostContext(), userIcon, data.get("avatar"));

        final boolean liked = trending.isEnabled();

        zanIconView.setSelected(liked);

        // The update is optimistic: with liked false and count 5, the request sends value true,
        // the row is set to liked with count 6, and the redraw shows this before the server
        // replies. A failed request leaves the local change in place.
        zanIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeSign(data.get("sign_id"), !liked);
                trending.setEnabled(!liked);
                if (!liked) {
                    trending.setCount(count+1);
                } else {
                    trending.setCount(count-1);
                }
                // Redraws every row, and the new binding captures the updated liked and count
                // values for the next tap.
                getAdapter().notifyDataSetChanged();
            }
        });

        return itemView;
    }

    @Override
    public void onItemClicked(View view, int position, long id, JsonObject data) {

    }

    @Override
    public void onJsonResult(JsonObject result, int what) {
        if (what == 2) {
            CustomToast.show(result.get("msg"));
        } else {
            // The header and like state are filled before super handles the result, so rows drawn
            // from it find trendings already rebuilt.
            onDataPrepared(result);
            super.onJsonResult(result, what);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataPrepared(JsonObject data) {
        super.onDataPrepared(data);
        List<JsonObject> results = data.getList();
        trendings = new ArrayList<>();
        // A response with an empty list leaves trendings empty.
        for (JsonObject result : results) {
            Trending trending = new Trending(result.getBool("is_like"),
                    result.getInt("like_count"));
            trendings.add(trending);
        }

        String myAvatar = data.get("avatar");

        AppImageLoader.loadImage(getHostContext(), avatarView, myAvatar);

        int rank = data.getInt("rank");

        // A negative rank shows "--"; zero or above shows the number.
        rankView.setText(rank >= 0 ? "" + String.valueOf(rank) + "" : "--");

        String time = data.get("sign_time");

        // An empty sign time shows "--", the same placeholder the rows use.
        time = TextUtils.isEmpty(time) ? "--" : time;

        nameView.setText(data.get("nick_name"));
        timeView.setText(time);

    }

    @Override
    public void setLoading(boolean loading) {
        // Reissues the sign-list request with the default request code, so the reply takes the
        // list branch of onJsonResult.
        super.setLoading(loading);

        if (loading) {
            requestHelper.putInt("", 0);
        }
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.execute(requestHelper, this);
    }

    @Override
    public UrlHelper buildUrl() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The header is added before the first load, so its views exist when onDataPrepared fills
        // them.
        initHeader();

        updateListView();
    }
}
