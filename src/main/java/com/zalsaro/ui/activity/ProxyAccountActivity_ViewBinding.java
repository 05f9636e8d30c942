/*
 * Fills ProxyAccountActivity's six view fields from an inflated hierarchy, failing on a missing or
 * mistyped id, and nulls them again in unbind. The activity keeps the Unbinder returned by
 * ButterKnife.bind and calls unbind in onDestroy.
 */
package com.zalsaro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class ProxyAccountActivity_ViewBinding implements Unbinder {
  private ProxyAccountActivity target;

  public ProxyAccountActivity_ViewBinding(ProxyAccountActivity target, View source) {
    this.target = target;

    target.ivBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'ivBackCommon'", ImageView.class);
    target.tvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'tvTitleCommon'", TextView.class);
    target.tvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'tvMenuText'", TextView.class);
    target.ivMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'ivMenuCommonTitle'", ImageView.class);
    target.ivMenuSecondCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_second_common_title, "field 'ivMenuSecondCommonTitle'", ImageView.class);
    target.llProxyAccountContainer = Utils.findRequiredViewAsType(source, R.id.ll_proxy_account_container, "field 'llProxyAccountContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProxyAccountActivity target = this.target;
    // A second call throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.ivBackCommon = null;
    target.tvTitleCommon = null;
    target.tvMenuText = null;
    target.ivMenuCommonTitle = null;
    target.ivMenuSecondCommonTitle = null;
    target.llProxyAccountContainer = null;
  }
}
