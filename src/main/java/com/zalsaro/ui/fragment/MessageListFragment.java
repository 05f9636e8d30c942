/*
 * Shows one category of messages in a list that can be refreshed. newInstance stores the category
 * in the arguments. onCreateView reads it, builds a cached message/list request and starts the
 * first load. setLoading repeats that request through HttpHelper, and createItemView fills each
 * row. A row shows sender, title, time and an unread dot, and a tap opens the message's action or
 * the sender's profile. onDataPrepared marks each item read. setLoading depends on listUrl, which
 * is created only in onCreateView.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.nohttp.Const;
import com.zalsaro.R;
import com.zalsaro.common.CommonListFragment;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.mine.UserInfoActivity;
import com.zalsaro.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息列表Fragment
 */
public class MessageListFragment extends CommonListFragment {

    /**
     * Read from the "type" argument in onCreateView, before either URL is built.
     */
    private String messageType;

    /**
     * Created in onCreateView; setLoading writes to it, so it must not run before the view exists.
     */
    private UrlHelper listUrl;

    /**
     * 新建一个消息Fragment
     *
     * @param isTeacher 写入参数 is_marked
     * @param type      消息类别
     * @return 返回一个MessageListFragment
     */
    public static MessageListFragment newInstance(Boolean isTeacher, String type) {
        // The type goes into the arguments under "type", and isTeacher goes in under "is_marked".
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("is_marked", isTeacher);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createItemView(int position, View view, ViewGroup parent, final JsonObject item) {
        // A recycled view is reused only if it has the title id; otherwise the message row layout
        // is inflated, so a view of another layout is never filled.
        if (view == null || view.findViewById(R.id.title) == null) {
            LayoutInflater inflater = getInflater();
            view = inflater.inflate(R.layout.list_line_message, parent, false);
        }

        TextView name = (TextView) view.findViewById(R.id.name);
        TextView title = (TextView) view.findViewById(R.id.title);
        final ImageView indicator = (ImageView) view.findViewById(R.id.indicator);
        TextView editTime = (TextView) view.findViewById(R.id.edit_time);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // Tapping the avatar opens the sender's profile. For example, user_id 42 gives the url
        // "user/userInfo?user_id=42".
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), UserInfoActivity.class);
                intent.putExtra("url", "user/userInfo?user_id=" + item.get("user_id"));
                startIntent(intent);
            }
        });

        title.setText(item.get("title"));
        // The unread dot shows only while is_read is false.
        indicator.setVisibility(item.getBool("is_read") ? View.GONE : View.VISIBLE);
        editTime.setText(item.getShortTime("edit_time"));
        // The default picture is set before the async load so that a recycled row never shows the
        // previous sender's avatar.
        image.setImageResource(R.drawable.default_profile);
        String nickName = item.get("nick_name");
        String avatar = item.get("avatar");
        name.setText("来自：" + nickName);
        AppImageLoader.loadImageWithPlaceholder(getHostActivity(), image, Utils.getFullUrl(avatar), R.drawable.default_profile);

        // Tapping the row opens the item's action and hides the dot on this view only; a later
        // rebind takes visibility from is_read again.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAction(getHostActivity(), item.get("action"), item.get("action_url"), item);
                indicator.setVisibility(View.GONE);
            }
        });
        return view;
    }


    /**
     * Left empty, because rows handle their own clicks through the listener set in createItemView.
     */
    @Override
    public void onItemClicked(View view, int position, long itemId, JsonObject item) {
    }

    /**
     * Left empty, because loading starts directly from onCreateView.
     */
    @Override
    protected void loadLazyData() {
    }

    /**
     * A reset sets data_ver to 0 on the shared list URL before the request is sent again, with
     * this fragment as the result listener.
     */
    @Override
    public void setLoading(boolean reset) {
        super.setLoading(reset);
        if (reset) {
            listUrl.putInt("data_ver", 0);
        }
        HttpHelper helper = new HttpHelper(getActivity());
        helper.execute(listUrl, this);
    }

    @Override
    public void onDataPrepared(JsonObject item) {
        // Marks the item read and refreshes the adapter, so the unread dots are recomputed on the
        // next bind.
        item.put("is_read", true);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public UrlHelper buildUrl() {
        // Builds a separate request with no cache span; the list itself is loaded from listUrl.
        UrlHelper uh = new UrlHelper("message/list");
        uh.putParam("type", messageType);
        return uh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_swipe_fragment, container, false);
        // getArguments must hold "type", so the fragment is expected to be created through
        // newInstance.
        messageType = getArguments().getString("type");
        initViews(view);
        setEmptyTextResId(R.string.empty_message_message);

        // The first load uses a cache span, so cached data can appear before the network answer.
        listUrl = new UrlHelper("message/list", Const.CACHE_SPAN);
        listUrl.putParam("type", messageType);
        loadData(listUrl);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking ends here and starts again in onResume under the same page name.
        MobclickAgent.onPageEnd("MessageListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageListFragment");
    }
}
