/*
 * Connects MockExamActivity's view fields to views in an inflated hierarchy, and later clears
 * them. The constructor looks up each id with findRequiredViewAsType, which throws when a view is
 * missing or of another type and uses the description string in its message. unbind then nulls the
 * same fields. The two must run in that order, and unbind succeeds only once.
 */
package com.zalsaro.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.zalsaro.widget.CircleScoreView;
import com.zalsaro.widget.ExamProgress;

public class MockExamActivity_ViewBinding implements Unbinder {
  private MockExamActivity target;

  /**
   * All lookups run eagerly here, so the layout must contain every bound id, or construction fails
   * at the first one that is missing.
   */
  public MockExamActivity_ViewBinding(MockExamActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleInfo = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitleInfo'", TextView.class);
    target.circleScoreView = Utils.findRequiredViewAsType(source, R.id.circle_score_view, "field 'circleScoreView'", CircleScoreView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "", TextView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "", LinearLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.downloadTrial = Utils.findRequiredViewAsType(source, R.id.download_trial, "field 'downloadTrial'", TextView.class);
    target.uploadAnswer = Utils.findRequiredViewAsType(source, R.id.upload_answer, "field 'uploadAnswer'", TextView.class);
    target.resultAnalysis = Utils.findRequiredViewAsType(source, R.id.result_analysis, "field 'resultAnalysis'", TextView.class);
    target.suggest = Utils.findRequiredViewAsType(source, R.id.suggest, "field 'suggest'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.examProgress = Utils.findRequiredViewAsType(source, R.id.exam_progress, "field 'examProgress'", ExamProgress.class);
    target.titleNotice = Utils.findRequiredViewAsType(source, R.id.title_notice, "field 'titleNotice'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.titleNoticeLayout = Utils.findRequiredViewAsType(source, R.id.title_notice_layout, "field 'titleNoticeLayout'", LinearLayout.class);
    target.titleInfoLayout = Utils.findRequiredViewAsType(source, R.id.title_info_layout, "field 'titleInfoLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // second unbind therefore finds null and throws IllegalStateException instead of clearing
    // twice.
    MockExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Once the view references are dropped, the activity no longer holds the hierarchy, and any
    // code that reads these fields afterwards sees null.
    target.tvTitle = null;
    target.tvTitleInfo = null;
    target.circleScoreView = null;
    target.container = null;
    target.tvAd = null;
    target.llAd = null;
    target.head = null;
    target.downloadTrial = null;
    target.uploadAnswer = null;
    target.resultAnalysis = null;
    target.suggest = null;
    target.swipeContainer = null;
    target.examProgress = null;
    target.titleNotice = null;
    target.tvNotice = null;
    target.titleNoticeLayout = null;
    target.titleInfoLayout = null;
  }
}
