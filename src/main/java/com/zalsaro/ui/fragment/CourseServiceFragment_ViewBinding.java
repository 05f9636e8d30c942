/*
 * Connects CourseServiceFragment's four view fields to the views in an inflated layout and clears
 * them on unbind. There are no listeners, so undoing the binding means nulling the fields and
 * forgetting the target.
 */
package com.zalsaro.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class CourseServiceFragment_ViewBinding implements Unbinder {
  private CourseServiceFragment target;

  /**
   * source must be the root of the inflated layout; a lookup fails if its id is missing or the
   * view has the wrong type.
   */
  public CourseServiceFragment_ViewBinding(CourseServiceFragment target, View source) {
    this.target = target;

    target.mLlCourseService = Utils.findRequiredViewAsType(source, R.id.ll_course_service, "field 'mLlCourseService'", LinearLayout.class);
    target.mTvCourseServiceContact = Utils.findRequiredViewAsType(source, R.id.tv_course_service_contact, "field 'mTvCourseServiceContact'", TextView.class);
    target.mRvCourseServiseList = Utils.findRequiredViewAsType(source, R.id.rv_course_servise_list, "field 'mRvCourseServiseList'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Taken into a local before this.target is nulled, so a second unbind throws.
    CourseServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCourseService = null;
    target.mTvCourseServiceContact = null;
    target.mRvCourseServiseList = null;
    target.mSwipeContainer = null;
  }
}
