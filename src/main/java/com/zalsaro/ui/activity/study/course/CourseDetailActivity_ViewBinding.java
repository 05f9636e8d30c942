/*
 * Binds CourseDetailActivity's views from source: the video player, the price, cart and group-buy
 * areas, the discount area with its countdown, and seven clickable views. Clicks on those seven
 * views are forwarded to the activity's no-argument handlers through debouncing listeners. Each
 * clickable view is also kept in a private field so unbind can detach its listener. Three of them
 * (replay, shop cart, back) are not stored on the activity at all and are held only here. unbind
 * nulls every field this constructor set on the activity and throws if called twice.
 */
package com.zalsaro.ui.activity.study.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.zalsaro.ijkplayer.media.IjkPlayerView;
import com.zalsaro.widget.CountDownLayout;
import com.zalsaro.widget.PriceView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value marks the bindings as cleared.
   */
  private CourseDetailActivity target;

  private View viewAddCart;

  private View viewShare;

  private View viewVideoOn;

  private View viewVideoNext;

  private View viewShopCart;

  private View viewNoticeReplay;

  private View viewBackOutside;

  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts; a missing id or a view of the wrong type raises
    // an error naming the field in the description.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'mVideoView'", IjkPlayerView.class);
    // mAddCart receives the plain View, and the same view is kept in viewAddCart so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mAddCart' and method 'toAddCart'");
    target.mAddCart = view;
    viewAddCart = view;
    // ButterKnife's debouncing listener ignores a click that comes before the previous one has
    // been released, so a fast double tap calls toAddCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAddCart();
      }
    });
    // These three use the untyped lookup, so the activity's fields receive plain View objects with
    // no cast check.
    target.mBottomPriceView = Utils.findRequiredView(source, R.id.rl_price_view, "field 'mBottomPriceView'");
    target.mBottomCartView = Utils.findRequiredView(source, R.id.rl_shop_cart_view, "field 'mBottomCartView'");
    target.mGroupBuyArea = Utils.findRequiredView(source, R.id.ll_for_group_buy, "field 'mGroupBuyArea'");
    target.mTeacherContact = Utils.findRequiredViewAsType(source, R.id.ll_teacher_contact, "field 'mTeacherContact'", LinearLayout.class);
    target.mllSingleBuy = Utils.findRequiredViewAsType(source, R.id.ll_single_buy, "field 'mllSingleBuy'", LinearLayout.class);
    target.mllGroupBuy = Utils.findRequiredViewAsType(source, R.id.ll_group_buy, "field 'mllGroupBuy'", LinearLayout.class);
    target.mTvSingleBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_single_buy_price, "field 'mTvSingleBuyPrice'", TextView.class);
    target.mTvGroupBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_price, "field 'mTvGroupBuyPrice'", TextView.class);
    target.mTvSingleBuyText = Utils.findRequiredViewAsType(source, R.id.tv_single_text, "field 'mTvSingleBuyText'", TextView.class);
    target.mTvGroupBuyText = Utils.findRequiredViewAsType(source, R.id.tv_group_text, "field 'mTvGroupBuyText'", TextView.class);
    target.tvCourseDiscountTag = Utils.findRequiredViewAsType(source, R.id.tv_course_tag, "field 'tvCourseDiscountTag'", TextView.class);
    target.ivDiscountImgTag = Utils.findRequiredViewAsType(source, R.id.iv_discount_img, "field 'ivDiscountImgTag'", ImageView.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'tvDiscountTitle'", TextView.class);
    target.mCountDownLayout = Utils.findRequiredViewAsType(source, R.id.view_count_down_layout, "field 'mCountDownLayout'", CountDownLayout.class);
    target.llDiscountArea = Utils.findRequiredViewAsType(source, R.id.ll_discount_area, "field 'llDiscountArea'", LinearLayout.class);
    target.mBottomOriginPrice = Utils.findRequiredViewAsType(source, R.id.pv_origin_price, "field 'mBottomOriginPrice'", PriceView.class);
    target.mBottomPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'mBottomPriceTV'", TextView.class);
    // The share view is stored untyped on the activity and also kept in viewShare for unbind.
    view = Utils.findRequiredView(source, R.id.iv_share_outside, "field 'mShareButton' and method 'shareEvent'");
    target.mShareButton = view;
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_on, "field 'video_On' and method 'videoOnEvent'");
    // castView checks that the view found for this id is an ImageView before it is assigned.
    target.video_On = Utils.castView(view, R.id.tv_video_on, "field 'video_On'", ImageView.class);
    viewVideoOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoOnEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_next, "field 'video_next' and method 'nextEvent'");
    target.video_next = Utils.castView(view, R.id.tv_video_next, "field 'video_next'", ImageView.class);
    viewVideoNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextEvent();
      }
    });
    // Found only to attach a click handler; no activity field receives it, so unbind touches only
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_notice_replay, "method 'replayEvent'");
    viewNoticeReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.replayEvent();
      }
    });
    // Like the replay view, the shop cart row exists on the activity only through its click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_shop_cart, "method 'toShopCartEvent'");
    viewShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShopCartEvent();
      }
    });
    // The back view is likewise held only here; its clicks go to exitEvent.
    view = Utils.findRequiredView(source, R.id.iv_back_outside, "method 'exitEvent'");
    viewBackOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitEvent();
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view assigned in the constructor; the three
    // handler-only views have no field to clear.
    target.mVideoView = null;
    target.mAddCart = null;
    target.mBottomPriceView = null;
    target.mBottomCartView = null;
    target.mGroupBuyArea = null;
    target.mTeacherContact = null;
    target.mllSingleBuy = null;
    target.mllGroupBuy = null;
    target.mTvSingleBuyPrice = null;
    target.mTvGroupBuyPrice = null;
    target.mTvSingleBuyText = null;
    target.mTvGroupBuyText = null;
    target.tvCourseDiscountTag = null;
    target.ivDiscountImgTag = null;
    target.tvDiscountTitle = null;
    target.mCountDownLayout = null;
    target.llDiscountArea = null;
    target.mBottomOriginPrice = null;
    target.mBottomPriceTV = null;
    target.mShareButton = null;
    target.video_On = null;
    target.video_next = null;

    // Listeners are removed through the saved views, the only references to the replay, shop cart
    // and back views.
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewVideoOn.setOnClickListener(null);
    viewVideoOn = null;
    viewVideoNext.setOnClickListener(null);
    viewVideoNext = null;
    viewNoticeReplay.setOnClickListener(null);
    viewNoticeReplay = null;
    viewShopCart.setOnClickListener(null);
    viewShopCart = null;
    viewBackOutside.setOnClickListener(null);
    viewBackOutside = null;
  }
}
