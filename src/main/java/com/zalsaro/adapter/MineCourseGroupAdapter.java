/*
 * Binds group-buy course cards from JSON objects into a single-layout BaseQuickAdapter. Each card
 * shows the cover, price, discount and group status. It also shows an optional detail link and an
 * optional action button. The button either opens its action through Utils.openAction or, for the
 * share action, requests share info from the server and then opens the share UI with the response.
 */
package com.zalsaro.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.PriceView;

public class MineCourseGroupAdapter extends BaseQuickAdapter {

    public MineCourseGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void convertCourse(final BaseViewHolder holder, final JsonObject course) {
        ImageView coverView = holder.getView(R.id.iv_setting_avatar);
        PriceView priceView = holder.getView(R.id.pv_origin_price);
        String imageUrl = course.get("image");
        AppImageLoader.loadImage(mContext, coverView, imageUrl);
        // price and sub_price_value are HTML fields turned into plain text.
        priceView.setText(course.getHtml("price").toString());
        int groupStatus = course.getInt("gbuying_status");
        holder.setText(R.id.tv_course_content, course.get("name"))
                .setText(R.id.tv_course_count, course.get("contain"))
                .setText(R.id.tv_course_discount, course.get("sub_price_title"));
        PriceView priceViewDiscount = holder.getView(R.id.tv_course_price);
        // Every '￥' character is removed from the discounted price before display.
        priceViewDiscount.setText(course.getHtml("sub_price_value").toString().replace("￥", ""));
        final JsonObject detail = course.getJsonObject("detail");
        // A detail object makes the link visible and wires it to its own action; without one the
        // link is set GONE, not just INVISIBLE.
        if (detail != null) {
            holder.setVisible(R.id.tv_group_course_detail, true);
            holder.setText(R.id.tv_group_course_detail, detail.get("title"));
            holder.setOnClickListener(R.id.tv_group_course_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openAction(mContext, detail.get("action"), detail.get("action_url"));
                }
            });
        } else {
            holder.setGone(R.id.tv_group_course_detail, false);
        }
        // Read before the listener is built so the click handler captures this card's group id.
        final String groupId = course.get("gbuying_id");
        final JsonObject button = course.getJsonObject("button");
        if (button != null) {
            holder.setVisible(R.id.tv_group_buy_feature, true);
            holder.setText(R.id.tv_group_buy_feature, button.get("title"));
            holder.setOnClickListener(R.id.tv_group_buy_feature, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String action = button.get("action");
                    // Only the exact action "share" takes the network path; any other action,
                    // including null, goes to Utils.openAction with the button's action_url.
                    if ("share".equals(action)) {
                        UrlHelper url = new UrlHelper("share/shareInfo");
                        url.putParam("gbuying_id", groupId);
                        // Request code 7 is given to HttpHelper here and checked again in
                        // onJsonResult, so only this request's result opens the share UI.
                        HttpHelper helper = new HttpHelper(7, mContext);
                        helper.execute(url, new HttpHelper.HttpListener() {
                            @Override
                            public boolean onRequestFinish(int requestCode) {
                                return false;
                            }

                            @Override
                            public boolean onCachedJsonResult(JsonObject jsonObject, int requestCode, boolean isContinue) {
                                return false;
                            }

                            @Override
                            public void onJsonResult(JsonObject jsonObject, int requestCode) {
                                if (requestCode == 7) {
                                    // The card's root view and this listener are passed to
                                    // Utils.showShare with the group id captured at bind time.
                                    Utils.showShare(mContext, holder.itemView, jsonObject, this, "app", groupId);
                                }
                            }
                        });
                    } else
                        Utils.openAction(mContext, action, button.get("action_url"));
                }
            });
        } else {
            holder.setGone(R.id.tv_group_buy_feature, false);
        }

        //设置拼团状态
        if (groupStatus == 0) {
            holder.setText(R.id.tv_course_running, "正在拼团")
                    .setTextColor(R.id.tv_group_buy_feature, mContext.getResources().getColor(R.color.white))
                    .setBackgroundRes(R.id.tv_group_buy_feature, R.drawable.shape_red_bg_ffa7a3);
        } else if (groupStatus == 1) {
            holder.setText(R.id.tv_course_running, "完成拼团")
                    .setTextColor(R.id.tv_group_buy_feature, mContext.getResources().getColor(R.color.color_acacac))
                    .setBackgroundRes(R.id.tv_group_buy_feature, R.drawable.shape_bg_gray_stroke);
        } else if (groupStatus == -1) {
            holder.setText(R.id.tv_course_running, "拼团失败")
                    .setTextColor(R.id.tv_group_buy_feature, mContext.getResources().getColor(R.color.color_fa6211))
                    .setBackgroundRes(R.id.tv_group_buy_feature, R.drawable.shape_bg_orange_stroke);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a JsonObject.
        convertCourse(helper, (JsonObject) item);
    }

}
