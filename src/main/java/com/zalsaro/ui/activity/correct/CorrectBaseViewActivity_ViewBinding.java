/*
 * Butter Knife view binding for CorrectBaseViewActivity. The constructor stores the activity's
 * views in its fields and sends clicks on six views to the activity's commit(View); unbind undoes
 * both. Each clickable view is also kept in a view_ field of the binder, because unbind needs it
 * to remove the listener after the activity's fields are nulled. commit receives the tapped view,
 * so the activity must tell the six apart by the view it gets.
 */
package com.zalsaro.ui.activity.correct;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.zalsaro.widget.LoadStateView;

public class CorrectBaseViewActivity_ViewBinding implements Unbinder {
  private CorrectBaseViewActivity target;

  /**
   * Kept only for unbind. Each is the same view as one of the activity's fields, found a second
   * time by id.
   */
  private View view_iv_back_common;
  private View view_tv_paper_next;
  private View view_iv_canvas_color;
  private View view_iv_canvas_undo;
  private View view_iv_canvas_tool_back;
  private View view_iv_canvas_fold;

  public CorrectBaseViewActivity_ViewBinding(final CorrectBaseViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view's class differs from the
    // field's, so the layout must hold all seventeen.
    target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
    target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
    target.mEtPaperScore = Utils.findRequiredViewAsType(source, R.id.et_paper_score, "field 'mEtPaperScore'", EditText.class);
    target.mFlCanvasContainer = Utils.findRequiredViewAsType(source, R.id.fl_canvas_container, "field 'mFlCanvasContainer'", FrameLayout.class);
    target.mIvCanvasUndo = Utils.findRequiredViewAsType(source, R.id.iv_canvas_undo, "field 'mIvCanvasUndo'", TextView.class);
    // iv_canvas_rotate and itv_rotate_screen get fields but no click binding here.
    target.mIvCanvasRotate = Utils.findRequiredViewAsType(source, R.id.iv_canvas_rotate, "field 'mIvCanvasRotate'", TextView.class);
    target.mTvPaperQues = Utils.findRequiredViewAsType(source, R.id.tv_paper_ques, "field 'mTvPaperQues'", TextView.class);
    target.mTvPaperNext = Utils.findRequiredViewAsType(source, R.id.tv_paper_next, "field 'mTvPaperNext'", TextView.class);
    target.mItvRotateScreen = Utils.findRequiredViewAsType(source, R.id.itv_rotate_screen, "field 'mItvRotateScreen'", TextView.class);
    target.mIvCanvasColor = Utils.findRequiredViewAsType(source, R.id.iv_canvas_color, "field 'mIvCanvasColor'", TextView.class);
    target.mIvCanvasToolBack = Utils.findRequiredViewAsType(source, R.id.iv_canvas_tool_back, "field 'mIvCanvasToolBack'", TextView.class);
    target.mIvCanvasFold = Utils.findRequiredViewAsType(source, R.id.iv_canvas_fold, "field 'mIvCanvasFold'", ImageView.class);
    target.mLlCanvasTool = Utils.findRequiredViewAsType(source, R.id.ll_canvas_tool, "field 'mLlCanvasTool'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLlPaperContainer = Utils.findRequiredViewAsType(source, R.id.ll_paper_container, "field 'mLlPaperContainer'", ScrollView.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.load_state_view, "field 'mLoadStateView'", LoadStateView.class);
    target.mPbQuesLoad = Utils.findRequiredViewAsType(source, R.id.pb_ques_load, "field 'mPbQuesLoad'", ProgressBar.class);
    // The message string names the method in the error thrown when this id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back_common, "method 'commit'");
    view_iv_back_common = view;
    // Butter Knife's debouncing listener ignores clicks until the re-enable it posts after a click
    // has run on the main thread, so a quick double tap calls commit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    // The remaining bindings repeat this pattern, each sending its click to the same commit
    // method.
    view = Utils.findRequiredView(source, R.id.tv_paper_next, "method 'commit'");
    view_tv_paper_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_canvas_color, "method 'commit'");
    view_iv_canvas_color = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_canvas_undo, "method 'commit'");
    view_iv_canvas_undo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_canvas_tool_back, "method 'commit'");
    view_iv_canvas_tool_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_canvas_fold, "method 'commit'");
    view_iv_canvas_fold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CorrectBaseViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.mIvBackCommon = null;
    target.mTvTitleCommon = null;
    target.mEtPaperScore = null;
    target.mFlCanvasContainer = null;
    target.mIvCanvasUndo = null;
    target.mIvCanvasRotate = null;
    target.mTvPaperQues = null;
    target.mTvPaperNext = null;
    target.mItvRotateScreen = null;
    target.mIvCanvasColor = null;
    target.mIvCanvasToolBack = null;
    target.mIvCanvasFold = null;
    target.mLlCanvasTool = null;
    target.mLlContainer = null;
    target.mLlPaperContainer = null;
    target.mLoadStateView = null;
    target.mPbQuesLoad = null;

    // Listeners are removed first so the views stop reaching the activity through them, and then
    // the binder's references to the views are dropped.
    view_iv_back_common.setOnClickListener(null);
    view_iv_back_common = null;
    view_tv_paper_next.setOnClickListener(null);
    view_tv_paper_next = null;
    view_iv_canvas_color.setOnClickListener(null);
    view_iv_canvas_color = null;
    view_iv_canvas_undo.setOnClickListener(null);
    view_iv_canvas_undo = null;
    view_iv_canvas_tool_back.setOnClickListener(null);
    view_iv_canvas_tool_back = null;
    view_iv_canvas_fold.setOnClickListener(null);
    view_iv_canvas_fold = null;
  }
}
