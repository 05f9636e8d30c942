/*
 * Shows category titles from JsonObject items and marks the chosen one by setting its text view's
 * selected state. The selection is stored by adapter position in a set that starts with position
 * 0. selectPosition replaces it with the single given position and rebinds every row.
 */
package com.zalsaro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;

import java.util.HashSet;

public class StudyCenterCategoryAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    private HashSet<Integer> selectedPositions = new HashSet<>();

    public StudyCenterCategoryAdapter(int layoutResId) {
        super(layoutResId);
        // Position 0 counts as selected before any data arrives or any selectPosition call is
        // made.
        selectedPositions.add(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(BaseViewHolder helper, JsonObject object) {
        helper.setText(R.id.tv_study_center_category_item, object.get("title"));
        if (selectedPositions.contains(helper.getAdapterPosition())) {
            helper.getView(R.id.tv_study_center_category_item).setSelected(true);
        } else {
            helper.getView(R.id.tv_study_center_category_item).setSelected(false);
        }
    }


    public void selectPosition(int pos) {
        selectedPositions.clear();
        selectedPositions.add(pos);
        notifyDataSetChanged();
    }
}
