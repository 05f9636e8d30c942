/*
 * A dropdown popup that lists JsonObject rows in a white RecyclerView and passes row taps on to a
 * listener set by the caller. createContentView builds a full-size frame that holds the list and
 * creates the adapter. setData uses that adapter, so it can only run after the content view is
 * built. A touch that reaches the frame itself dismisses the popup, which shows below its anchor
 * view with an alpha animation.
 */
package com.zalsaro.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.R;
import com.zalsaro.common.BaseRvNoTypeAdapter;
import com.zalsaro.network.JsonObject;

import java.util.List;

public class PopUpList extends BasePop implements BaseQuickAdapter.OnItemClickListener {

    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private BaseRvNoTypeAdapter<JsonObject> adapter;

    public PopUpList(Activity activity) {
        super(activity);
    }

    @Override
    public Animation getShowAnimation() {
        return createAlphaAnimation();
    }

    @Override
    public void showAtView(View v) {
        popupWindow.showAsDropDown(v);
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The type is set before the rows so they are bound with it. A null or empty list installs the
     * empty-page layout before the data is set.
     */
    public void setData(List<JsonObject> list, String type) {
        adapter.setType(type);
        if (list == null || list.size() <= 0) {
            adapter.setEmptyView(R.layout.view_empty_page);
        }
        adapter.setNewData(list);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View createContentView() {
        FrameLayout rootView = new FrameLayout(activity);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView listView = new RecyclerView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter field is created only here, starting with no data and the default item type
        // string.
        adapter = new BaseRvNoTypeAdapter<>(null);
        adapter.setUseItemTypeFromData(false);
        adapter.setType("material_filter_item");
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        rootView.addView(listView);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning false dismisses the popup but leaves the touch unconsumed.
                return false;
            }
        });
        return rootView;
    }

    @Override
    public View getContentView() {
        // Each call builds a new root view and a new adapter, and replaces the adapter field that
        // setData writes to.
        return createContentView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The popup is dismissed before the caller's listener runs, and only when a listener is
        // set; with none, a tap leaves the popup open.
        if (itemClickListener != null) {
            dismiss();
            itemClickListener.onItemClick(adapter, view, position);
        }
    }

}
