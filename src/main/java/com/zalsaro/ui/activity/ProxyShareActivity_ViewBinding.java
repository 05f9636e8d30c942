/*
 * Butter Knife view binding for ProxyShareActivity. The constructor finds each view under source
 * by id and stores it in the matching activity field. unbind clears those fields so the activity
 * no longer holds its views. Binding must come before any use of the fields, and unbind may run
 * only once.
 */
package com.zalsaro.ui.activity;

import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class ProxyShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private ProxyShareActivity target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or the view has another type,
   * so a layout lacking any of these ids fails at binding time.
   */
  public ProxyShareActivity_ViewBinding(ProxyShareActivity target, View source) {
    this.target = target;

    target.tvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'tvTitleCommon'", TextView.class);
    target.ivBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'ivBackCommon'", ImageView.class);
    target.ivMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'ivMenuCommonTitle'", ImageView.class);
    target.ivMenuSecondCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_second_common_title, "field 'ivMenuSecondCommonTitle'", ImageView.class);
    target.tvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'tvMenuText'", TextView.class);
    target.guideLine = Utils.findRequiredViewAsType(source, R.id.guideLine, "field 'guideLine'", Guideline.class);
    target.ivShareImg = Utils.findRequiredViewAsType(source, R.id.iv_share_img, "field 'ivShareImg'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvTipCard = Utils.findRequiredViewAsType(source, R.id.tv_tip_card, "field 'tvTipCard'", TextView.class);
    target.tvShareNotice = Utils.findRequiredViewAsType(source, R.id.tv_share_notice, "field 'tvShareNotice'", TextView.class);
    target.tvInviteFriend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
    target.tvInviteGuide = Utils.findRequiredViewAsType(source, R.id.tv_invite_guide, "field 'tvInviteGuide'", TextView.class);
    target.tvSaveImg = Utils.findRequiredViewAsType(source, R.id.tv_save_img, "field 'tvSaveImg'", TextView.class);
  }

  @Override
  public void unbind() {
    ProxyShareActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The binder drops its own reference first, then sets every bound field of the activity to
    // null.
    this.target = null;

    target.tvTitleCommon = null;
    target.ivBackCommon = null;
    target.ivMenuCommonTitle = null;
    target.ivMenuSecondCommonTitle = null;
    target.tvMenuText = null;
    target.guideLine = null;
    target.ivShareImg = null;
    target.cardView = null;
    target.tvTipCard = null;
    target.tvShareNotice = null;
    target.tvInviteFriend = null;
    target.tvInviteGuide = null;
    target.tvSaveImg = null;
  }
}
