/*
 * Binds each JsonObject of the study centre list to one row showing the title, chapter count, last
 * and today status, and a progress bar with its percentage. Tapping the row opens the item's
 * action through Utils.openAction.
 */
package com.zalsaro.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

public class TodayStudayCenterAdapter extends BaseQuickAdapter {


    public TodayStudayCenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (JsonObject) item);
    }

    protected void bindItem(BaseViewHolder holder, final JsonObject item) {

        String title = item.get("title");
        String sum_chapter = item.get("sum_chapter");
        String progress = item.get("progress");
        String todayStatus = item.get("today_status");
        String lastStatus = item.get("last_status");

        // progress must be a numeric fraction string, since parseFloat throws otherwise. It is
        // scaled by 100 and truncated, so "0.5" gives a bar value of 50 and the text "50%".
        holder.setText(R.id.tv_item_study_center_colum,title)
                .setText(R.id.tv_item_study_center_chapter, sum_chapter)
                .setText(R.id.tv_item_study_center_last, lastStatus)
                .setText(R.id.tv_item_study_center_task_info, todayStatus)
                .setProgress(R.id.pb_item_study_center_progress, (int) (Float.parseFloat(progress)  * 100 ))
                .setText(R.id.tv_item_study_center_progress_value, (int) (Float.parseFloat(progress)  * 100 ) + "%");
        // The listener is replaced on every bind, so a recycled row opens the action of the item
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openAction(mContext,item.get("action"),item.get("action_url"));
            }
        });
    }

}
