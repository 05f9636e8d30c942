/*
 * Binds JSON items to list rows. Each row shows the item's "title" value. Tapping a row passes the
 * item's "action" and "action_url" values, with the adapter's context, to Utils.openAction.
 */
package com.zalsaro.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

public class CourseServiceAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    public CourseServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, JsonObject obj) {
        holder.setText(R.id.tv_course_service_item, obj.get("title"));

        // Both values are read once per bind, and the listener set below replaces the one left
        // from the row's previous item.
        final String action = obj.get("action");
        final String actionUrl = obj.get("action_url");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openAction(mContext, action, actionUrl);
            }
        });
    }
}
