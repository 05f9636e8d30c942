/*
 * Binds the study task screen's views into StudyTaskActivity fields and wires two click handlers:
 * the shop cart row to toShopCartEvent and the add-cart text to toAddCart. The two clicked views
 * are kept in fields so unbind can detach their listeners after nulling the activity's fields, and
 * unbind may run only once.
 */
package com.zalsaro.ui.activity.study.studycenter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.zalsaro.ijkplayer.media.IjkPlayerView;
import com.zalsaro.videoplay.HsVideoController;
import com.zalsaro.widget.PriceView;

public class StudyTaskActivity_ViewBinding implements Unbinder {
  private StudyTaskActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the activity's own fields for these views
   * are nulled separately.
   */
  private View shopCartView;
  private View addCartView;

  public StudyTaskActivity_ViewBinding(final StudyTaskActivity target, View source) {
    this.target = target;

    target.mRlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'mRlVideoContainer'", RelativeLayout.class);
    target.mTbContentStudyTask = Utils.findRequiredViewAsType(source, R.id.tb_content_study_task, "field 'mTbContentStudyTask'", TabLayout.class);
    target.mVpContentStudyTask = Utils.findRequiredViewAsType(source, R.id.vp_content_study_task, "field 'mVpContentStudyTask'", ViewPager.class);
    target.mIjkVideoViewStudyTask = Utils.findRequiredViewAsType(source, R.id.ijk_video_view_study_task, "field 'mIjkVideoViewStudyTask'", IjkPlayerView.class);
    target.mControllerStudyTask = Utils.findRequiredViewAsType(source, R.id.controller_study_task, "field 'mControllerStudyTask'", HsVideoController.class);
    // Looked up as a plain View, so no cast or type check applies to this field.
    target.mLlForBuy = Utils.findRequiredView(source, R.id.ll_for_buy, "field 'mLlForBuy'");
    target.mIvChatImg = Utils.findRequiredViewAsType(source, R.id.iv_chat_img, "field 'mIvChatImg'", ImageView.class);
    target.mTvChatText = Utils.findRequiredViewAsType(source, R.id.tv_chat_text, "field 'mTvChatText'", TextView.class);
    target.mLlTeacherQq = Utils.findRequiredViewAsType(source, R.id.ll_teacher_qq, "field 'mLlTeacherQq'", LinearLayout.class);
    target.mRlQqLayout = Utils.findRequiredViewAsType(source, R.id.rl_qq_layout, "field 'mRlQqLayout'", RelativeLayout.class);
    target.mPvOriginPrice = Utils.findRequiredViewAsType(source, R.id.pv_origin_price, "field 'mPvOriginPrice'", PriceView.class);
    target.mTvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'mTvCoursePrice'", TextView.class);
    target.mRlPriceView = Utils.findRequiredViewAsType(source, R.id.rl_price_view, "field 'mRlPriceView'", RelativeLayout.class);
    View view;
    // The message names both the field and the method, so a missing view identifies both bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.ll_shop_cart, "field 'mLlShopCart' and method 'toShopCartEvent'");
    // castView reuses the view already found and only checks its type.
    target.mLlShopCart = Utils.castView(view, R.id.ll_shop_cart, "field 'mLlShopCart'", LinearLayout.class);
    shopCartView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run on
    // the main thread, so a fast double tap calls toShopCartEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopCartEvent();
      }
    });
    target.mRlShopCartView = Utils.findRequiredViewAsType(source, R.id.rl_shop_cart_view, "field 'mRlShopCartView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mTvAddCart' and method 'toAddCart'");
    target.mTvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'mTvAddCart'", TextView.class);
    addCartView = view;
    // Same debouncing for toAddCart, so rapid taps do not add the item repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddCart();
      }
    });
    target.mBtnGoBuy = Utils.findRequiredViewAsType(source, R.id.btn_go_buy, "field 'mBtnGoBuy'", Button.class);
  }

  @Override
  public void unbind() {
    StudyTaskActivity target = this.target;
    // A second unbind throws here, so the saved listener views below are touched only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlVideoContainer = null;
    target.mTbContentStudyTask = null;
    target.mVpContentStudyTask = null;
    target.mIjkVideoViewStudyTask = null;
    target.mControllerStudyTask = null;
    target.mLlForBuy = null;
    target.mIvChatImg = null;
    target.mTvChatText = null;
    target.mLlTeacherQq = null;
    target.mRlQqLayout = null;
    target.mPvOriginPrice = null;
    target.mTvCoursePrice = null;
    target.mRlPriceView = null;
    target.mLlShopCart = null;
    target.mRlShopCartView = null;
    target.mTvAddCart = null;
    target.mBtnGoBuy = null;

    // Listeners are removed through the saved references after the fields are nulled, so these
    // views no longer hold anonymous listeners that point back at the activity.
    shopCartView.setOnClickListener(null);
    shopCartView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
  }
}
