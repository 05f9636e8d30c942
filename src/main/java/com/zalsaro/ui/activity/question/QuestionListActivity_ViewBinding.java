/*
 * Connects QuestionListActivity's annotated view fields to views in its inflated layout and clears
 * them again. The constructor looks up each id in source and assigns the result to the matching
 * field, failing through findRequiredViewAsType if a view is missing or of another type. unbind
 * sets the same fields and the stored target to null.
 */
package com.zalsaro.ui.activity.question;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class QuestionListActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; its null state doubles as the already-unbound
   * flag.
   */
  private QuestionListActivity target;

  public QuestionListActivity_ViewBinding(QuestionListActivity target, View source) {
    this.target = target;

    target.ivBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'ivBackCommon'", ImageView.class);
    target.tvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'tvTitleCommon'", TextView.class);
    target.tvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'tvMenuText'", TextView.class);
    target.ivMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'ivMenuCommonTitle'", ImageView.class);
    target.tlTabMark = Utils.findRequiredViewAsType(source, R.id.tl_tab_mark, "field 'tlTabMark'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    QuestionListActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackCommon = null;
    target.tvTitleCommon = null;
    target.tvMenuText = null;
    target.ivMenuCommonTitle = null;
    target.tlTabMark = null;
    target.vpContent = null;
  }
}
