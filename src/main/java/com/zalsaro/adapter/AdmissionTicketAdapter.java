/*
 * Binds each admission ticket item's "year", "name" and "number" fields into three text views and
 * registers the row's delete icon as a child click target, so the screen's item-child click
 * listener handles deletion.
 */
package com.zalsaro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;

public class AdmissionTicketAdapter extends BaseQuickAdapter {
    public AdmissionTicketAdapter(int layoutResId) {

        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, JsonObject item) {
        // addOnClickListener returns the same holder, which lets the setText calls chain from it.
        BaseViewHolder delete = holder.addOnClickListener(R.id.iv_mine_admission_delete);
        delete.setText(R.id.tv_mine_admission_year_content, item.get("year"))
                .setText(R.id.tv_mine_admission_name_content, item.get("name"))
                .setText(R.id.tv_mine_admission_num_content, item.get("number"));
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (JsonObject) item);
    }
}
