/*
 * Connects StartExamActivity's fifteen annotated view fields to views in the inflated layout and
 * clears them again. The constructor resolves each id in source with findRequiredViewAsType. That
 * call fails with a message naming the field if the view is absent or of another type, so every
 * field is non-null once binding succeeds. unbind sets the same fields and the stored target to
 * null, so the activity stops holding views after onDestroy releases its Unbinder.
 */
package com.zalsaro.ui.activity.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.zalsaro.widget.TimeTextView;

public class StartExamActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; null here means the bindings are
   * already gone.
   */
  private StartExamActivity target;

  public StartExamActivity_ViewBinding(StartExamActivity target, View source) {
    this.target = target;

    target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
    target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
    target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
    target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
    target.mTvExamStartName = Utils.findRequiredViewAsType(source, R.id.tv_exam_start_name, "field 'mTvExamStartName'", TextView.class);
    target.mTvExamQuesCount = Utils.findRequiredViewAsType(source, R.id.tv_exam_ques_count, "field 'mTvExamQuesCount'", TextView.class);
    target.mTvExamQuesText = Utils.findRequiredViewAsType(source, R.id.tv_exam_ques_text, "field 'mTvExamQuesText'", TextView.class);
    target.mTvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'mTvExamTime'", TextView.class);
    target.mTvExamTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_exam_time_unit, "field 'mTvExamTimeUnit'", TextView.class);
    // Resolved as a Button to match the field type, so the layout element with this id must be a
    // Button or a subclass.
    target.mTvStartExam = Utils.findRequiredViewAsType(source, R.id.tv_start_exam, "field 'mTvStartExam'", Button.class);
    target.mTvExamDownloadPdf = Utils.findRequiredViewAsType(source, R.id.tv_exam_download_pdf, "field 'mTvExamDownloadPdf'", TextView.class);
    target.mTvExplainExam = Utils.findRequiredViewAsType(source, R.id.tv_explain_exam, "field 'mTvExplainExam'", TextView.class);
    // The countdown view is bound as TimeTextView, so the layout must use that view class for this
    // id or binding fails.
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TimeTextView.class);
    target.llTimeArea = Utils.findRequiredViewAsType(source, R.id.ll_time_area, "field 'llTimeArea'", LinearLayout.class);
    target.tvTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'tvTimeTip'", TextView.class);
  }

  @Override
  public void unbind() {
    StartExamActivity target = this.target;
    // A repeated unbind throws instead of silently succeeding, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackCommon = null;
    target.mTvTitleCommon = null;
    target.mTvMenuText = null;
    target.mIvMenuCommonTitle = null;
    target.mTvExamStartName = null;
    target.mTvExamQuesCount = null;
    target.mTvExamQuesText = null;
    target.mTvExamTime = null;
    target.mTvExamTimeUnit = null;
    target.mTvStartExam = null;
    target.mTvExamDownloadPdf = null;
    target.mTvExplainExam = null;
    target.tvTimeEnd = null;
    target.llTimeArea = null;
    target.tvTimeTip = null;
  }
}
