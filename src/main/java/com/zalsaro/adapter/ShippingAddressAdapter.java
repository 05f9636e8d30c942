/*
 * Binds shipping addresses held as JsonObject to rows with name, phone, combined region and detail
 * text, and a default-address marker driven by is_default. The edit button is routed to the
 * child-click listener.
 */
package com.zalsaro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;

public class ShippingAddressAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    private boolean showCheckIcon;

    public ShippingAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        bindAddress(helper, item);
    }

    protected void bindAddress(BaseViewHolder holder, JsonObject address) {
        // The check icon depends on showCheckIcon and on this row sitting at adapter position 0.
        // Setting the flag does not refresh rows, so it takes effect only on the next bind.
        holder.addOnClickListener(R.id.iv_address_edit).setGone(R.id.iv_check_address, showCheckIcon && holder.getAdapterPosition() == 0)
                .setText(R.id.tv_address_name, address.get("addressName"))
                .setText(R.id.tv_address_phone_num, address.get("addressTel"))
                .setGone(R.id.tv_show_default_address, address.getBool("is_default"));
        // Region and detail are joined by one space; for example, "A" and "B" give "A B".
        String addressDetail = address.get("addressSelect") + " " + address.get("addressDetail");
        holder.setText(R.id.tv_address_content, addressDetail);
    }

    public void setShowCheckIcon(boolean showCheckIcon) {
        this.showCheckIcon = showCheckIcon;
    }
}
