/*
 * Wires SettingFragment's layout into its fields in one pass and undoes that once. The constructor
 * looks up each id under source and stores the result on target, so source must be the inflated
 * root that holds all of them. A missing id or a wrong type makes the lookup throw with the quoted
 * field name. unbind() is the only way back: it nulls every field the constructor set and detaches
 * the three click listeners, and a second call throws because target is already cleared.
 */
package com.zalsaro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.zalsaro.R;

/**
 * Binds SettingFragment's views from source, and unbind() clears them. Three of the views also forward
 * clicks to target.viewClick, and they are kept in fields so their listeners can be removed on
 * unbind.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind(); null here marks the bindings as
   * cleared.
   */
  private SettingFragment target;

  /**
   * Kept apart from target's field because unbind() nulls that field before removing the listener.
   */
  private View tvMineSchoolView;

  private View tvMineLoginView;

  private View ivMineSettingIconView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    // The view is found as a plain View first so the same reference can take the click listener
    // and be stored for unbind(). castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_mine_school, "field 'mTvMineSchool' and method 'viewClick'");
    target.mTvMineSchool = Utils.castView(view, R.id.tv_mine_school, "field 'mTvMineSchool'", TextView.class);
    tvMineSchoolView = view;
    // The listener captures target, so it keeps the fragment reachable until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mIvMineClass = Utils.findRequiredViewAsType(source, R.id.iv_mine_class, "field 'mIvMineClass'", ImageView.class);
    target.mRlMineLogined = Utils.findRequiredViewAsType(source, R.id.rl_mine_logined_area, "field 'mRlMineLogined'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_login, "field 'mTvMineLogin' and method 'viewClick'");
    target.mTvMineLogin = Utils.castView(view, R.id.tv_mine_login, "field 'mTvMineLogin'", TextView.class);
    tvMineLoginView = view;
    // DebouncingOnClickListener ignores further clicks on any view it guards until its reset runs
    // on the main thread, so a fast double tap reaches viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mTvMineScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_score, "field 'mTvMineScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_setting_icon, "field 'mIvMineSettingIcon' and method 'viewClick'");
    target.mIvMineSettingIcon = Utils.castView(view, R.id.iv_mine_setting_icon, "field 'mIvMineSettingIcon'", ImageView.class);
    ivMineSettingIconView = view;
    // All three clickable views share the one handler target.viewClick, which has to tell them
    // apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mIvMineMsgIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_msg_icon, "field 'mIvMineMsgIcon'", ImageView.class);
    target.llMineStudyContent = Utils.findRequiredViewAsType(source, R.id.ll_mine_study_content, "field 'llMineStudyContent'", LinearLayout.class);
    target.llMineStudy = Utils.findRequiredViewAsType(source, R.id.ll_mine_study, "field 'llMineStudy'", LinearLayout.class);
    target.llMineShopContent = Utils.findRequiredViewAsType(source, R.id.ll_mine_shop_content, "field 'llMineShopContent'", LinearLayout.class);
    target.llMineShop = Utils.findRequiredViewAsType(source, R.id.ll_mine_shop, "field 'llMineShop'", LinearLayout.class);
    target.llMineToolContent = Utils.findRequiredViewAsType(source, R.id.ll_mine_tool_content, "field 'llMineToolContent'", LinearLayout.class);
    target.llMineTool = Utils.findRequiredViewAsType(source, R.id.ll_mine_tool, "field 'llMineTool'", LinearLayout.class);
    target.llMineHelpContent = Utils.findRequiredViewAsType(source, R.id.ll_mine_help_content, "field 'llMineHelpContent'", LinearLayout.class);
    target.llMineHelp = Utils.findRequiredViewAsType(source, R.id.ll_mine_help, "field 'llMineHelp'", LinearLayout.class);
    target.osvScrollView = Utils.findRequiredViewAsType(source, R.id.osv_Scroll_view, "field 'osvScrollView'", ObservableScrollView.class);
    target.llSignArea = Utils.findRequiredViewAsType(source, R.id.ll_sign_area, "field 'llSignArea'", LinearLayout.class);
    target.rlMineTitle = Utils.findRequiredViewAsType(source, R.id.rl_mine_title, "field 'rlMineTitle'", RelativeLayout.class);
    target.llMineContent = Utils.findRequiredViewAsType(source, R.id.rl_mine_content, "field 'llMineContent'", RelativeLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.ivShareImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_share_img, "field 'ivShareImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as unbound from this point on.
    this.target = null;

    // Every view field the constructor set is nulled, so the fragment no longer reaches the view
    // tree through them.
    target.tvActivity = null;
    target.mTvMineSchool = null;
    target.mIvMineClass = null;
    target.mRlMineLogined = null;
    target.mTvMineLogin = null;
    target.mTvMineScore = null;
    target.mIvMineSettingIcon = null;
    target.mIvMineMsgIcon = null;
    target.llMineStudyContent = null;
    target.llMineStudy = null;
    target.llMineShopContent = null;
    target.llMineShop = null;
    target.llMineToolContent = null;
    target.llMineTool = null;
    target.llMineHelpContent = null;
    target.llMineHelp = null;
    target.osvScrollView = null;
    target.llSignArea = null;
    target.rlMineTitle = null;
    target.llMineContent = null;
    target.tvTitleName = null;
    target.ivShareImg = null;

    // Listeners are removed through the stored views because target's fields are already null at
    // this point. Each listener captures the fragment until it is removed.
    tvMineSchoolView.setOnClickListener(null);
    tvMineSchoolView = null;
    tvMineLoginView.setOnClickListener(null);
    tvMineLoginView = null;
    ivMineSettingIconView.setOnClickListener(null);
    ivMineSettingIconView = null;
  }
}
