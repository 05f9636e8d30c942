/*
 * Binds course entries held as JsonObject to rows showing a cover image, the name, the contents, a
 * group-buy count and state, an original price and a group-buy price. Prices are read as HTML and
 * set as plain text on PriceView widgets. Tapping a row passes the entry's action and action_url
 * to Utils.openAction.
 */
package com.zalsaro.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.PriceView;

public class PinCourseAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    public PinCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        bindCourse(helper, item);
    }

    protected void bindCourse(BaseViewHolder holder, final JsonObject course) {
        ImageView headerImg = (ImageView) holder.getView(R.id.iv_setting_avatar);
        PriceView priceView = (PriceView) holder.getView(R.id.pv_origin_price);
        String image = course.get("image");
        AppImageLoader.loadImage(mContext, headerImg, image);
        priceView.setText(course.getHtml("price_origin").toString());
        // Asks for a fresh layout pass after the price text changes.
        priceView.requestLayout();
        // The count text is gbuying_count followed by the 人拼团 suffix; for example, 3 becomes 3人拼团.
        holder.setText(R.id.tv_course_content, course.get("name"))
                .setText(R.id.tv_course_count, course.get("contain"))
                .setText(R.id.tv_course_discount, course.get("gbuying_count") + "人拼团")
                .setText(R.id.tv_course_running, course.get("gstate"));
        // The same local variable now points to the second price view.
        priceView = (PriceView) holder.getView(R.id.tv_course_price);
        // The ￥ sign is removed from the group-buy price, so ￥99 becomes 99.
        priceView.setText(course.getHtml("gbuying_price").toString().replace("￥", ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAction(mContext, course.get("action"), course.get("action_url"));
            }
        });
    }
}
