/*
 * Fills WeekStudyActivity's six view fields from the root view and nulls them again in unbind,
 * which may run only once.
 */
package com.zalsaro.ui.activity.study.studycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class WeekStudyActivity_ViewBinding implements Unbinder {
  private WeekStudyActivity target;

  public WeekStudyActivity_ViewBinding(WeekStudyActivity target, View source) {
    this.target = target;

    target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
    target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
    target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
    target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
    // commonTitle is looked up as a plain View, so only its presence is checked, not its type.
    target.commonTitle = Utils.findRequiredView(source, R.id.common_title_center, "field 'commonTitle'");
    target.mRvWeekTaskList = Utils.findRequiredViewAsType(source, R.id.rv_week_task_list, "field 'mRvWeekTaskList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeekStudyActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackCommon = null;
    target.mTvTitleCommon = null;
    target.mTvMenuText = null;
    target.mIvMenuCommonTitle = null;
    target.commonTitle = null;
    target.mRvWeekTaskList = null;
  }
}
