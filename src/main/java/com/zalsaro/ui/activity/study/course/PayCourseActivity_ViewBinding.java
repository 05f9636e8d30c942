/*
 * Copies views from a PayCourseActivity layout into fields on the activity and wires a debounced
 * click on the remark delete icon to the activity's deleteRemarkContent method. The constructor
 * looks up each required view by id under the given root and casts it to the field's type. unbind
 * reverses this by nulling every field and removing the click listener. It may run only once per
 * binding.
 */
package com.zalsaro.ui.activity.study.course;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.zalsaro.widget.DrawHookView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PayCourseActivity_ViewBinding implements Unbinder {
  private PayCourseActivity target;

  /**
   * Holds the delete icon's view so unbind can still detach its listener after the target's fields
   * have been cleared.
   */
  private View deleteTextView;

  /**
   * Searches for each id under source. A required lookup fails with an exception naming the quoted
   * field if the id is missing or the view has the wrong type, so the layout must contain all of
   * these ids.
   */
  public PayCourseActivity_ViewBinding(final PayCourseActivity target, View source) {
    this.target = target;

    View view;
    target.tvCoursePriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_course_price_origin, "field 'tvCoursePriceOrigin'", TextView.class);
    target.rivCourseIcon = Utils.findRequiredViewAsType(source, R.id.riv_course_icon, "field 'rivCourseIcon'", RoundedImageView.class);
    target.llDiscountMethodArea = Utils.findRequiredViewAsType(source, R.id.ll_discount_method_area, "field 'llDiscountMethodArea'", LinearLayout.class);
    target.llDesOrder = Utils.findRequiredViewAsType(source, R.id.ll_des_order, "field 'llDesOrder'", LinearLayout.class);
    target.llOrderDesArea = Utils.findRequiredViewAsType(source, R.id.ll_order_des_area, "field 'llOrderDesArea'", LinearLayout.class);
    target.tvDesStage = Utils.findRequiredViewAsType(source, R.id.tv_des_stage, "field 'tvDesStage'", TextView.class);
    target.etInputCouponCode = Utils.findRequiredViewAsType(source, R.id.et_input_coupon_code, "field 'etInputCouponCode'", EditText.class);
    target.llInputCodeArea = Utils.findRequiredViewAsType(source, R.id.ll_input_code_area, "field 'llInputCodeArea'", LinearLayout.class);
    target.llCourseCodeArea = Utils.findRequiredViewAsType(source, R.id.ll_course_code_area, "field 'llCourseCodeArea'", LinearLayout.class);
    target.tvCodeVerify = Utils.findRequiredViewAsType(source, R.id.tv_code_verify, "field 'tvCodeVerify'", TextView.class);
    target.hookView = Utils.findRequiredViewAsType(source, R.id.hook_view, "field 'hookView'", DrawHookView.class);
    target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tvCodeTitle'", TextView.class);
    target.tvCodeSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_sub_title, "field 'tvCodeSubTitle'", TextView.class);
    target.ivCodeArrow = Utils.findRequiredViewAsType(source, R.id.iv_code_arrow, "field 'ivCodeArrow'", ImageView.class);
    target.llRemarkArea = Utils.findRequiredViewAsType(source, R.id.ll_remark_area, "field 'llRemarkArea'", LinearLayout.class);
    target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
    // A single lookup serves both the ivDeleteRemark field and the click method, which is why the
    // description names both. castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete_text, "field 'ivDeleteRemark' and method 'deleteRemarkContent'");
    target.ivDeleteRemark = Utils.castView(view, R.id.iv_delete_text, "field 'ivDeleteRemark'", ImageView.class);
    deleteTextView = view;
    // The debouncing listener suppresses rapid repeat taps, so deleteRemarkContent is not
    // triggered several times by one quick burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is forwarded to the activity's own handler, which decides what deleting
        // the remark means.
        target.deleteRemarkContent(v);
      }
    });
    target.etOrderRemark = Utils.findRequiredViewAsType(source, R.id.et_order_remark, "field 'etOrderRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    PayCourseActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes the guard above reject repeat
    // calls.
    this.target = null;

    target.tvCoursePriceOrigin = null;
    target.rivCourseIcon = null;
    target.llDiscountMethodArea = null;
    target.llDesOrder = null;
    target.llOrderDesArea = null;
    target.tvDesStage = null;
    target.etInputCouponCode = null;
    target.llInputCodeArea = null;
    target.llCourseCodeArea = null;
    target.tvCodeVerify = null;
    target.hookView = null;
    target.tvCodeTitle = null;
    target.tvCodeSubTitle = null;
    target.ivCodeArrow = null;
    target.llRemarkArea = null;
    target.tvRemarkTitle = null;
    target.ivDeleteRemark = null;
    target.etOrderRemark = null;

    // Removing the listener drops the anonymous listener, which captures the activity, so the view
    // no longer keeps the activity reachable.
    deleteTextView.setOnClickListener(null);
    deleteTextView = null;
  }
}
