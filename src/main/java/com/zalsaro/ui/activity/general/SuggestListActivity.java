/*
 * Shows the user's submitted suggestions as a list loaded from the "suggest/list" endpoint, with a
 * menu entry that opens SuggestionActivity to write a new one. onCreate sets the title, empty-list
 * text and menu, then creates the shared urlHelper and loads the list. setLoading resends that
 * request through HttpHelper with this activity as listener, and onActivityResult calls it when a
 * child activity returns RESULT_OK. createItemView builds each row from its JsonObject: text
 * fields, a grid of image thumbnails, a tap on a thumbnail opening the full-image viewer, and a
 * tap on the row opening the item's action.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.adapter.PicRepeatAdapter;
import com.zalsaro.common.CommonListActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;

import java.util.ArrayList;

public class SuggestListActivity extends CommonListActivity {
    /**
     * Created by updateListView during onCreate; setLoading dereferences it, so it must not run
     * before onCreate has.
     */
    private UrlHelper urlHelper;


    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest_list;
    }

    /**
     * 更新API，做网络访问
     */
    private void updateListView() {
        urlHelper = new UrlHelper("suggest/list");
        loadData(urlHelper);
    }
    private void initViews() {
        setTitle(R.string.title_suggest_list);
        setEmptyTextResId(R.string.empty_suggest_list);
        setMenuText(R.string.menu_suggest_list_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(new Intent(getHostContext(), SuggestionActivity.class));
            }
        });

    }

    @Override
    public View createItemView(int position, View view, ViewGroup parent, final JsonObject object) {
        // A new row layout is inflated on every call and the passed-in view is ignored, so nothing
        // from a previous row carries over.
        View itemViewLayout= LayoutInflater.from(getHostContext()).inflate(R.layout.item_suggest_list,null,false);
        TextView suggestContentTv=(TextView) itemViewLayout.findViewById(R.id.tv_content);
        TextView suggestTimeTv=(TextView) itemViewLayout.findViewById(R.id.tv_time);
        TextView suggestValue1Tv=(TextView) itemViewLayout.findViewById(R.id.tv_value1);
        RecyclerView suggestRv=(RecyclerView) itemViewLayout.findViewById(R.id.rv_suggest_list);
        
        suggestContentTv.setText(object.get("content"));
        suggestTimeTv.setText(object.getTime("edit_time"));
        suggestValue1Tv.setText(object.get("value1"));

        // The same list feeds the adapter and the thumbnail click handler, which passes all of it
        // to the viewer.
        final ArrayList<String> images = Utils.parseImageList(object.get("images"));
        // The grid starts at 3 columns and is narrowed below: 2 images give 2 columns, while 0 or
        // 5 images keep 3, since a span count of 0 is not allowed.
        GridLayoutManager gl = new GridLayoutManager(getActivity(), 3);

        // 图片少于3张时按实际数量分列
        gl.setSpanCount(images.size() > 0 && images.size() < 3 ? images.size() : 3);

        gl.setAutoMeasureEnabled(true);
        suggestRv.setLayoutManager(gl);
        suggestRv.setHasFixedSize(true);

        // Each row inflates its own RecyclerView, so this decoration is added once per list and
        // offsets do not pile up.
        suggestRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Converts 1 dip to pixels for the current screen, e.g. 3 px at a density of 3.0,
                // and uses it as the gap below and to the right of each thumbnail.
                int spaceHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, HSApplication.getInstance().getResources().getDisplayMetrics());
                outRect.bottom = spaceHeight;
                outRect.right = spaceHeight;
            }
        });
        final PicRepeatAdapter fullImageAdapter = new PicRepeatAdapter(R.layout.item_pic_nine);

        fullImageAdapter.setNewData(images);
        suggestRv.setAdapter(fullImageAdapter);
        fullImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the iv_pic_repeat_show child open the viewer, and an empty or null
                // URL is ignored.
                switch (view.getId()) {
                    case R.id.iv_pic_repeat_show:
                        String imageUrl = (String) adapter.getItem(position);
                        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                            Intent intent = new Intent(getActivity(), FullImageBaseViewActivity.class);
                            // image_name marks which picture to show first, while image_urls gives
                            // the viewer the whole set of this row's images.
                            intent.putExtra("has_large_image", true);
                            intent.putExtra("image_name", imageUrl);
                            intent.putStringArrayListExtra("image_urls", images);
                            getActivity().startActivity(intent);
                        }
                }
            }
        });
        itemViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere else on the row hands the item's action and action_url to
                // Utils.openAction.
                Utils.openAction(getActivity(), object.get("action"), object.get("action_url"));
            }
        });
        return itemViewLayout;
    }

    @Override
    public void onItemClicked(View view, int position, long id, final JsonObject object) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }
    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // The request below is sent whether loading is true or false; only the true case adds the
        // extra parameter first.
        if(loading){
            urlHelper.putInt("",0);
        }

        new HttpHelper(this).execute(urlHelper,this);
    }

    @Override
    public UrlHelper buildUrl() {
        // Returns a fresh helper for the same endpoint, separate from the urlHelper field used by
        // setLoading.
        return new UrlHelper("suggest/list");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that finishes with RESULT_OK, as SuggestionActivity does after a successful
        // post, makes the list reload.
        if (resultCode == RESULT_OK){
            setLoading(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // Creates urlHelper before any setLoading call, which depends on it.
        updateListView();
    }
}
