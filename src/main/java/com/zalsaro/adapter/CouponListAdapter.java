package com.zalsaro.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.event.EmptyEventWithResult;
import com.zalsaro.network.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The user's coupons. A coupon that carries a button (btn_text, btn_action, btn_action_url) is
 * announced, once its row is laid out, as an EmptyEventWithResult whose status is the row
 * position; CouponFragment then fills in that row's use button.
 */
public class CouponListAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    private String type;

    public CouponListAdapter(int layoutResId, List<JsonObject> data) {
        super(layoutResId, data);
    }

    /** The coupon category of the list (the "type" the list was requested with). */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JsonObject item) {
        helper.setText(R.id.tv_coupon_title, item.get("title"));
        helper.setText(R.id.tv_coupon_word, item.get("word"));
        helper.setText(R.id.tv_coupon_expire, item.get("expire"));
        boolean usable = !TextUtils.isEmpty(item.get("btn_action"));
        helper.setGone(R.id.tv_coupon_item_use, usable);
        if (usable) {
            helper.itemView.post(new Runnable() {
                @Override
                public void run() {
                    EmptyEventWithResult event = new EmptyEventWithResult(item);
                    event.setStatus(helper.getLayoutPosition());
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
