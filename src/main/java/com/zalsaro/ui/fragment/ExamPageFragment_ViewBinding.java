/*
 * Connects an ExamPageFragment to its inflated layout. The constructor looks up each view by id in
 * the source hierarchy and stores it in the matching fragment field. It also attaches debounced
 * click listeners that forward to the fragment's addExamImg and fallback methods. unbind undoes
 * all of this: it nulls every bound field, detaches both listeners, and may run only once per
 * binding. The layout must already exist when the constructor runs, and the fragment's view fields
 * are null after unbind.
 */
package com.zalsaro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.zalsaro.widget.ImageTextView;

public class ExamPageFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private ExamPageFragment target;

  /**
   * The two clickable views are kept here apart from the fragment fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View addExamImgView;

  /**
   * Same role for the fallback row, whose listener calls target.fallback.
   */
  private View fallbackView;

  public ExamPageFragment_ViewBinding(final ExamPageFragment target, View source) {
    this.target = target;

    // Reused temporary for the two views that need both a typed field and a click listener.
    View view;
    // Each required lookup throws when the id is absent or the view is not of the given class, and
    // the quoted string names the field in that error. A layout that drops any of these ids
    // therefore fails at construction time, not later at first use.
    target.mIvExamExample = Utils.findRequiredViewAsType(source, R.id.iv_exam_example, "field 'mIvExamExample'", ImageView.class);
    target.mLlExamExample = Utils.findRequiredViewAsType(source, R.id.ll_exam_example, "field 'mLlExamExample'", LinearLayout.class);
    target.mLlCorrectArea = Utils.findRequiredViewAsType(source, R.id.ll_correct_area, "field 'mLlCorrectArea'", LinearLayout.class);
    target.mTvCurQuesScore = Utils.findRequiredViewAsType(source, R.id.tv_cur_ques_score, "field 'mTvCurQuesScore'", TextView.class);
    target.mIvCorrectPic = Utils.findRequiredViewAsType(source, R.id.iv_correct_pic, "field 'mIvCorrectPic'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_exam_page, "field 'mProgressBar'", ProgressBar.class);
    target.mExamPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_exam_page_title, "field 'mExamPageTitle'", TextView.class);
    target.mTvCurIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'mTvCurIndex'", TextView.class);
    target.mQuestionContainer = Utils.findRequiredViewAsType(source, R.id.ll_exam_question, "field 'mQuestionContainer'", LinearLayout.class);
    target.mChoiceContainer = Utils.findRequiredViewAsType(source, R.id.ll_exam_choice, "field 'mChoiceContainer'", LinearLayout.class);
    target.tvQuesTip = Utils.findRequiredViewAsType(source, R.id.tv_ques_tip, "field 'tvQuesTip'", TextView.class);
    // Looked up once without a type, so the same view can be cast for the field and also given a
    // click listener; the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_add_exam_img, "field 'mAddExamImg' and method 'addExamImg'");
    target.mAddExamImg = Utils.castView(view, R.id.iv_add_exam_img, "field 'mAddExamImg'", ImageView.class);
    addExamImgView = view;
    // The debouncing listener collapses rapid repeated taps, so a burst of clicks does not call
    // addExamImg again and again; the clicked view is passed through as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addExamImg(p0);
      }
    });
    target.mCloseUploadImg = Utils.findRequiredViewAsType(source, R.id.iv_exam_page_img_close, "field 'mCloseUploadImg'", ImageView.class);
    target.mAddContainer = Utils.findRequiredViewAsType(source, R.id.ll_upload_img, "field 'mAddContainer'", LinearLayout.class);
    target.tvFallback = Utils.findRequiredViewAsType(source, R.id.tv_fallback, "field 'tvFallback'", TextView.class);
    // Same pattern as the add-image view: one lookup, a typed field, and a listener that forwards
    // to fallback.
    view = Utils.findRequiredView(source, R.id.ll_fallback, "field 'llFallback' and method 'fallback'");
    target.llFallback = Utils.castView(view, R.id.ll_fallback, "field 'llFallback'", LinearLayout.class);
    fallbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fallback(p0);
      }
    });
    target.mResultArea = Utils.findRequiredViewAsType(source, R.id.ll_show_result, "field 'mResultArea'", LinearLayout.class);
    target.mTvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'mTvAnswerTitle'", TextView.class);
    target.mAnswerContainer = Utils.findRequiredViewAsType(source, R.id.ll_exam_answer, "field 'mAnswerContainer'", LinearLayout.class);
    target.mTvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'mTvAnalysisTitle'", TextView.class);
    target.mAnalysisContainer = Utils.findRequiredViewAsType(source, R.id.ll_exam_analysis, "field 'mAnalysisContainer'", LinearLayout.class);
    target.mAnswerAnalysArea = Utils.findRequiredViewAsType(source, R.id.ll_answer_analys_area, "field 'mAnswerAnalysArea'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", ScrollView.class);
    target.itvRedirect = Utils.findRequiredViewAsType(source, R.id.itv_redirect, "field 'itvRedirect'", ImageTextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.rlRedirectLayout = Utils.findRequiredViewAsType(source, R.id.rl_redirect_layout, "field 'rlRedirectLayout'", RelativeLayout.class);
    target.itvMark = Utils.findRequiredViewAsType(source, R.id.itv_mark, "field 'itvMark'", ImageTextView.class);
    target.llMarkLayout = Utils.findRequiredViewAsType(source, R.id.ll_mark_layout, "field 'llMarkLayout'", LinearLayout.class);
    target.itvErr = Utils.findRequiredViewAsType(source, R.id.itv_err, "field 'itvErr'", ImageTextView.class);
    target.llErrLayout = Utils.findRequiredViewAsType(source, R.id.ll_err_layout, "field 'llErrLayout'", LinearLayout.class);
    target.itvShare = Utils.findRequiredViewAsType(source, R.id.itv_share, "field 'itvShare'", ImageTextView.class);
    target.llShareLayout = Utils.findRequiredViewAsType(source, R.id.ll_share_layout, "field 'llShareLayout'", LinearLayout.class);
    target.itvReport = Utils.findRequiredViewAsType(source, R.id.itv_report, "field 'itvReport'", ImageTextView.class);
    target.llReportLayout = Utils.findRequiredViewAsType(source, R.id.ll_report_layout, "field 'llReportLayout'", LinearLayout.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the binding's own reference can be cleared first, which makes any later
    // unbind hit the exception below.
    ExamPageFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references into the view tree, so those views are
    // not kept alive through the fragment after its view is gone.
    target.mIvExamExample = null;
    target.mLlExamExample = null;
    target.mLlCorrectArea = null;
    target.mTvCurQuesScore = null;
    target.mIvCorrectPic = null;
    target.mProgressBar = null;
    target.mExamPageTitle = null;
    target.mTvCurIndex = null;
    target.mQuestionContainer = null;
    target.mChoiceContainer = null;
    target.tvQuesTip = null;
    target.mAddExamImg = null;
    target.mCloseUploadImg = null;
    target.mAddContainer = null;
    target.tvFallback = null;
    target.llFallback = null;
    target.mResultArea = null;
    target.mTvAnswerTitle = null;
    target.mAnswerContainer = null;
    target.mTvAnalysisTitle = null;
    target.mAnalysisContainer = null;
    target.mAnswerAnalysArea = null;
    target.mScrollView = null;
    target.itvRedirect = null;
    target.tvTopicCount = null;
    target.rlRedirectLayout = null;
    target.itvMark = null;
    target.llMarkLayout = null;
    target.itvErr = null;
    target.llErrLayout = null;
    target.itvShare = null;
    target.llShareLayout = null;
    target.itvReport = null;
    target.llReportLayout = null;
    target.llBottomLayout = null;

    // The anonymous listeners capture the fragment, so they are removed as well. Without this, a
    // view outliving the binding would still call addExamImg or fallback on the fragment.
    addExamImgView.setOnClickListener(null);
    addExamImgView = null;
    fallbackView.setOnClickListener(null);
    fallbackView = null;
  }
}
