/*
 * Binds the views of a MaterialNewFragment layout into the fragment's fields and routes clicks on
 * two scan views to the fragment's toScanMaterial method. The constructor looks up every view in
 * the source tree and assigns it to the target. It also keeps the two clickable views so unbind
 * can remove their listeners again. unbind clears every bound field and both listeners, and it may
 * run only once for each binding.
 */
package com.zalsaro.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Holds the target only between construction and unbind, so a second unbind call can be detected.
 */
public class MaterialNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private MaterialNewFragment target;

  /**
   * Kept only so unbind can detach the click listener from the scan-out view.
   */
  private View viewScanOut;

  private View viewScanBook;

  public MaterialNewFragment_ViewBinding(final MaterialNewFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a missing id or a view of the wrong type fails at bind
    // time, and the message names the field.
    target.rvMaterialTopArea = Utils.findRequiredViewAsType(source, R.id.rv_material_top_area, "field 'rvMaterialTopArea'", RecyclerView.class);
    target.tvMaterialSearchArea = Utils.findRequiredViewAsType(source, R.id.tv_material_search_area, "field 'tvMaterialSearchArea'", TextView.class);
    // The scan-out view is fetched and then cast in two steps, because the same View object must
    // also receive a click listener.
    view = Utils.findRequiredView(source, R.id.ll_material_scan_out, "field 'llMaterialScanOut' and method 'toScanMaterial'");
    target.llMaterialScanOut = Utils.castView(view, R.id.ll_material_scan_out, "field 'llMaterialScanOut'", LinearLayout.class);
    viewScanOut = view;
    // The debouncing listener drops rapid repeat clicks. The clicked view is passed on, so
    // toScanMaterial can tell the scan-out view from the scan-book view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toScanMaterial(v);
      }
    });
    target.llMaterialTopTitleArea = Utils.findRequiredViewAsType(source, R.id.ll_material_top_title_area, "field 'llMaterialTopTitleArea'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.tvMaterialFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_material_filter_title, "field 'tvMaterialFilterTitle'", TextView.class);
    target.mFilterContentView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mFilterContentView'", RecyclerView.class);
    target.llFilterTabContainer = Utils.findRequiredViewAsType(source, R.id.ll_filter_tab_container, "field 'llFilterTabContainer'", LinearLayout.class);
    // llPopArea, vMarkPop and vFailLayout are bound as plain View, so no type check applies to
    // them.
    target.llPopArea = Utils.findRequiredView(source, R.id.ll_pop_area, "field 'llPopArea'");
    target.rvPopContent = Utils.findRequiredViewAsType(source, R.id.rv_pop_content, "field 'rvPopContent'", RecyclerView.class);
    target.vMarkPop = Utils.findRequiredView(source, R.id.v_mark_pop, "field 'vMarkPop'");
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.v_coordinator_view, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.llAppbarChildView = Utils.findRequiredViewAsType(source, R.id.ll_appbar_childView, "field 'llAppbarChildView'", LinearLayout.class);
    target.ptrRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'ptrRefreshLayout'", PtrClassicFrameLayout.class);
    target.vFailLayout = Utils.findRequiredView(source, R.id.v_fail_layout, "field 'vFailLayout'");
    target.llScanBook = Utils.findRequiredViewAsType(source, R.id.ll_scan_book, "field 'llScanBook'", LinearLayout.class);
    // The second click source uses the same find-then-cast steps and the same target method as the
    // scan-out view.
    view = Utils.findRequiredView(source, R.id.tv_scan_book, "field 'tvScanBook' and method 'toScanMaterial'");
    target.tvScanBook = Utils.castView(view, R.id.tv_scan_book, "field 'tvScanBook'", TextView.class);
    viewScanBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toScanMaterial(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaterialNewFragment target = this.target;
    // A second unbind throws instead of quietly passing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call hits the guard
    // above.
    this.target = null;

    target.rvMaterialTopArea = null;
    target.tvMaterialSearchArea = null;
    target.llMaterialScanOut = null;
    target.llMaterialTopTitleArea = null;
    target.mAppBarLayout = null;
    target.tvMaterialFilterTitle = null;
    target.mFilterContentView = null;
    target.llFilterTabContainer = null;
    target.llPopArea = null;
    target.rvPopContent = null;
    target.vMarkPop = null;
    target.mCoordinatorLayout = null;
    target.llAppbarChildView = null;
    target.ptrRefreshLayout = null;
    target.vFailLayout = null;
    target.llScanBook = null;
    target.tvScanBook = null;

    // The listeners are removed because each anonymous listener holds the fragment; the views
    // themselves may outlive the binding.
    viewScanOut.setOnClickListener(null);
    viewScanOut = null;
    viewScanBook.setOnClickListener(null);
    viewScanBook = null;
  }
}
