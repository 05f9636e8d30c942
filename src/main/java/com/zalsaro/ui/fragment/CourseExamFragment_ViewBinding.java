/*
 * Connects CourseExamFragment's view fields to the views in an inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source hierarchy and assigns it to the
 * fragment; unbind nulls those fields and forgets the target.
 */
package com.zalsaro.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

/**
 * No listeners are set here, so unbind only has fields to clear.
 */
public class CourseExamFragment_ViewBinding implements Unbinder {
  private CourseExamFragment target;

  /**
   * source must be the root of the inflated layout; a lookup fails if its id is missing or the
   * view has the wrong type.
   */
  public CourseExamFragment_ViewBinding(CourseExamFragment target, View source) {
    this.target = target;

    target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
    target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
    target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
    target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
    target.mBaseTitle = Utils.findRequiredView(source, R.id.layout_base_title, "field 'mBaseTitle'");
    target.mFlHeadContainer = Utils.findRequiredViewAsType(source, R.id.fl_head_container, "field 'mFlHeadContainer'", FrameLayout.class);
    target.mRvContentList = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRvContentList'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mIvBaseFload = Utils.findRequiredViewAsType(source, R.id.iv_base_fload, "field 'mIvBaseFload'", ImageView.class);
  }

  @Override
  public void unbind() {
    // this.target is nulled before the fields, so a second unbind throws.
    CourseExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the fragment does not keep the destroyed hierarchy
    // reachable.
    target.mIvBackCommon = null;
    target.mTvTitleCommon = null;
    target.mTvMenuText = null;
    target.mIvMenuCommonTitle = null;
    target.mBaseTitle = null;
    target.mFlHeadContainer = null;
    target.mRvContentList = null;
    target.mSwipeContainer = null;
    target.mIvBaseFload = null;
  }
}
