/*
 * Binds the fragment's annotated fields to views of the inflated layout by id and connects the
 * search button to seachvideo. findRequiredView fails with a message naming the field when an id
 * is missing. The constructor does the binding and unbind reverses it, clearing each bound field
 * and the click listener.
 */
package com.zalsaro.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class CourseCatalogFragment_ViewBinding implements Unbinder {
  private CourseCatalogFragment target;

  private View searchButtonView;

  public CourseCatalogFragment_ViewBinding(final CourseCatalogFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mPageContainer = Utils.findRequiredViewAsType(source, R.id.ll_page_container, "field 'mPageContainer'", LinearLayout.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mPageTitle'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_page_container, "field 'mSpinner'", Spinner.class);
    target.mCourseListView = Utils.findRequiredViewAsType(source, R.id.clv_detail_container, "field 'mCourseListView'", ListView.class);
    target.mseachVideo = Utils.findRequiredViewAsType(source, R.id.seach_video, "field 'mseachVideo'", EditText.class);
    // The button view is kept only so unbind can remove its listener. The debouncing listener
    // drops clicks that follow one another too quickly.
    view = Utils.findRequiredView(source, R.id.seach_but, "method 'seachvideo'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seachvideo();
      }
    });
  }

  @Override
  public void unbind() {
    CourseCatalogFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mEmptyView = null;
    target.mPageContainer = null;
    target.mPageTitle = null;
    target.mSpinner = null;
    target.mCourseListView = null;
    target.mseachVideo = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
