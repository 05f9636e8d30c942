/*
 * Copies views out of an inflated layout into the fields of a ResultAnalysisActivity and releases
 * them again through unbind. The constructor looks up each view by id and casts it to its expected
 * type, so the activity can use its fields as soon as binding returns. unbind nulls the same
 * fields and the stored target, and it can run only once.
 */
package com.zalsaro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.zalsaro.widget.CircleImageView;

/**
 * Every field filled in the constructor must also be nulled in unbind. Adding a view to one list
 * but not the other leaves either a stale reference or an unbound field.
 */
public class ResultAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fields that were filled; null means the binding has already
   * been released.
   */
  private ResultAnalysisActivity target;

  /**
   * findRequiredViewAsType throws, naming the quoted field, when an id is missing from source or
   * its view has another type. The layout must therefore contain all of these ids. Each lookup is
   * independent, so their order carries no meaning.
   */
  public ResultAnalysisActivity_ViewBinding(ResultAnalysisActivity target, View source) {
    this.target = target;

    target.civHeadView = Utils.findRequiredViewAsType(source, R.id.civ_head_view, "field 'civHeadView'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.ll_score_layout, "field 'scoreLayout'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.tvAd1 = Utils.findRequiredViewAsType(source, R.id.tv_ad1, "field 'tvAd1'", TextView.class);
    target.llAd1 = Utils.findRequiredViewAsType(source, R.id.ll_ad1, "field 'llAd1'", LinearLayout.class);
    target.tvAd2 = Utils.findRequiredViewAsType(source, R.id.tv_ad2, "field 'tvAd2'", TextView.class);
    target.llAd2 = Utils.findRequiredViewAsType(source, R.id.ll_ad2, "field 'llAd2'", LinearLayout.class);
    target.tvAd3 = Utils.findRequiredViewAsType(source, R.id.tv_ad3, "field 'tvAd3'", TextView.class);
    target.llAd3 = Utils.findRequiredViewAsType(source, R.id.ll_ad3, "field 'llAd3'", LinearLayout.class);
    target.tvAd4 = Utils.findRequiredViewAsType(source, R.id.tv_ad4, "field 'tvAd4'", TextView.class);
    target.llAd4 = Utils.findRequiredViewAsType(source, R.id.ll_ad4, "field 'llAd4'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    target.userAnswer = Utils.findRequiredViewAsType(source, R.id.user_answer, "field 'userAnswer'", RecyclerView.class);
    target.examAnswer = Utils.findRequiredViewAsType(source, R.id.exam_answer, "field 'examAnswer'", RecyclerView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.userAnswerLayout = Utils.findRequiredViewAsType(source, R.id.user_answer_layout, "field 'userAnswerLayout'", LinearLayout.class);
    target.tvUserNotice = Utils.findRequiredViewAsType(source, R.id.tv_user_notice, "field 'tvUserNotice'", TextView.class);
    target.examAnswerLayout = Utils.findRequiredViewAsType(source, R.id.exam_answer_layout, "field 'examAnswerLayout'", LinearLayout.class);
    target.tvExamNotice = Utils.findRequiredViewAsType(source, R.id.tv_exam_notice, "field 'tvExamNotice'", TextView.class);
    target.ivDownloadAnswer = Utils.findRequiredViewAsType(source, R.id.iv_download_answer, "field 'ivDownloadAnswer'", ImageView.class);
    target.ivDownloadSuggestion = Utils.findRequiredViewAsType(source, R.id.iv_download_suggestion, "field 'ivDownloadSuggestion'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before the field is cleared, so the nulling below can still
    // reach the activity while the binding already counts as released.
    ResultAnalysisActivity target = this.target;
    // A second call finds null here and throws, which makes unbind a one-shot operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's hold on each view, so none of them stays reachable through these
    // fields after unbinding.
    target.civHeadView = null;
    target.tvUserName = null;
    target.tvRank = null;
    target.tvScore = null;
    target.scoreLayout = null;
    target.container = null;
    target.tvAd1 = null;
    target.llAd1 = null;
    target.tvAd2 = null;
    target.llAd2 = null;
    target.tvAd3 = null;
    target.llAd3 = null;
    target.tvAd4 = null;
    target.llAd4 = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle4 = null;
    target.userAnswer = null;
    target.examAnswer = null;
    target.tvTitle3 = null;
    target.tvSuggest = null;
    target.userAnswerLayout = null;
    target.tvUserNotice = null;
    target.examAnswerLayout = null;
    target.tvExamNotice = null;
    target.ivDownloadAnswer = null;
    target.ivDownloadSuggestion = null;
  }
}
