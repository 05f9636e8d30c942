/*
 * Binds each JSON item of the week's task list to a row: title and desc text from its fields, and
 * the image address loaded into the row's picture through AppImageLoader.
 */
package com.zalsaro.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.JsonObject;

/**
 * Rows of this week's tasks: each course's title, its progress text and its picture.
 */
public class WeekTaskAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    public WeekTaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        helper.setText(R.id.tv_week_task_title, item.get("title"))
                .setText(R.id.tv_week_task_desc, item.get("desc"));
        // mContext is supplied by BaseQuickAdapter.
        AppImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_week_task_image), item.get("image"));
    }
}
