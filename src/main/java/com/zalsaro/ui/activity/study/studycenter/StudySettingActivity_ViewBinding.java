/*
 * Binds StudySettingActivity's view fields from a root view and clears them again. The constructor
 * fills each field by id, and unbind nulls the same fields, after which the activity's null checks
 * treat the screen as gone.
 */
package com.zalsaro.ui.activity.study.studycenter;

import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.suke.widget.SwitchButton;

public class StudySettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null so that a second unbind is detected.
   */
  private StudySettingActivity target;

  public StudySettingActivity_ViewBinding(StudySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type; the quoted field name only feeds that message.
    target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
    target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
    target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
    target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
    target.mSbSwitchNotify = Utils.findRequiredViewAsType(source, R.id.sb_switch_notify, "field 'mSbSwitchNotify'", SwitchButton.class);
    target.mSbWxNotify = Utils.findRequiredViewAsType(source, R.id.sb_switch_wx_notify, "field 'mSbWxNotify'", SwitchButton.class);
    target.wxNotifyArea = Utils.findRequiredViewAsType(source, R.id.wx_notify_area, "field 'wxNotifyArea'", Group.class);
    target.mRvStudyTaskList = Utils.findRequiredViewAsType(source, R.id.rv_study_task_list, "field 'mRvStudyTaskList'", RecyclerView.class);
    target.mTvStudyTaskSave = Utils.findRequiredViewAsType(source, R.id.tv_study_task_save, "field 'mTvStudyTaskSave'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudySettingActivity target = this.target;
    // A second unbind throws here instead of nulling fields on an activity that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackCommon = null;
    target.mTvTitleCommon = null;
    target.mTvMenuText = null;
    target.mIvMenuCommonTitle = null;
    target.mSbSwitchNotify = null;
    target.mSbWxNotify = null;
    target.wxNotifyArea = null;
    target.mRvStudyTaskList = null;
    target.mTvStudyTaskSave = null;
    target.mSwipeRefreshLayout = null;
  }
}
