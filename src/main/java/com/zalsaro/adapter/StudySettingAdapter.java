/*
 * Shows a sectioned list of study-setting rows, where each SectionBean is either a header with
 * text or an item wrapping a JsonObject. The base adapter calls convertHead for header rows and
 * convert for item rows. Both cast the row to SectionBean and hand it to bindHeader or bindItem.
 * getSectionItemType tells headers from items by the isHeader flag, and setNewData rebuilds the
 * per-row flag list before passing the data on to the base class.
 */
package com.zalsaro.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.bean.SectionBean;
import com.zalsaro.network.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class StudySettingAdapter extends BaseSectionQuickAdapter{


    /**
     * true的位置
     */
    private List<String> positionFlags = null;

    public StudySettingAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId,sectionHeadResId, data);
    }

    /**
     * Headers map to 1092 and items to 0. Every element of mData must be a SectionBean, or the
     * cast fails.
     */
    public int getSectionItemType(int position) {
        SectionBean sectionBean = (SectionBean) mData.get(position);
        if(sectionBean.isHeader){
            return 1092;
        }else{
            return 0;
        }
    }

    protected void bindHeader(BaseViewHolder holder, SectionBean item) {
        holder.setText(R.id.tv_study_setting_head, item.header);
        TextView textView = (TextView) holder.getView(R.id.tv_study_setting_head);
        LinearLayout.LayoutParams layoutParams;
        // Headers after the first get a top margin of 60 to separate sections, and the first
        // header gets 0. Both branches set the margin because a recycled view keeps its previous
        // value. With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the margin
        // is 60 raw pixels.
        if(holder.getAdapterPosition()>0){
            layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 60, mContext.getResources().getDisplayMetrics());
            textView.setLayoutParams(layoutParams) ;
        }else{
            layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0, mContext.getResources().getDisplayMetrics());
            textView.setLayoutParams(layoutParams) ;
        }

    }

    protected void bindItem(BaseViewHolder holder, SectionBean item) {
        JsonObject column = item.t;
        // An empty or missing daily_count is shown as 0 in the label.
        holder
                .setText(R.id.tv_study_setting_item_chapter, "设置每天学习的节数：" + (TextUtils.isEmpty(column.get("daily_count"))?"0":column.get("daily_count")))
                .setText(R.id.tv_study_setting_learn, column.get("title2"))
                .setText(R.id.tv_study_setting_update, column.get("title1"))
                .setText(R.id.tv_study_setting_item_suggest, column.get("suggest"));
        AppImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_study_setting_avatar), column.get("image"));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        SectionBean sectionBean = (SectionBean) item;
        bindItem(helper,sectionBean);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        SectionBean sectionBean = (SectionBean) item;
        bindHeader(helper, sectionBean);
    }

    @Override
    public void setNewData(List data) {
        if (data != null) {
            // A null list leaves the previous flags as they were.
            positionFlags = new ArrayList<>();
            for (int i = 0; i < data.size(); i ++) {
                positionFlags.add(i == 0 ? "1" : "0");
            }
        }
        super.setNewData(data);
    }


}
