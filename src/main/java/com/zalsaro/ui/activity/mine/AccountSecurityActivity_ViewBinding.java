/*
 * Binds AccountSecurityActivity's header views, its two containers and the WeChat bind text, and
 * sends clicks on that text to wxBind. unbind nulls these fields and removes the click listener,
 * and it throws if called a second time.
 */
package com.zalsaro.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
    private AccountSecurityActivity target;
    /**
     * Kept because unbind nulls tvWxBind before it removes this view's listener.
     */
    private View wxBindView;

    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
        this.target = target;

        target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
        target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
        target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
        target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
        target.mLlAccountContainer = Utils.findRequiredViewAsType(source, R.id.ll_account_container, "field 'mLlAccountContainer'", LinearLayout.class);
        target.mLlAccountBindContainer = Utils.findRequiredViewAsType(source, R.id.ll_account_bind_container, "field 'mLlAccountBindContainer'", LinearLayout.class);
        View view;
        // Throws with the quoted description if tv_wx_bind is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_wx_bind, "field 'tvWxBind' and method 'wxBind'");
        target.tvWxBind = Utils.castView(view, R.id.tv_wx_bind, "field 'tvWxBind'", TextView.class);
        wxBindView = view;
        // Debounced, so quick repeat taps do not start several WeChat authorizations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxBind(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountSecurityActivity target = this.target;
        // The target reference is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBackCommon = null;
        target.mTvTitleCommon = null;
        target.mTvMenuText = null;
        target.mIvMenuCommonTitle = null;
        target.mLlAccountContainer = null;
        target.mLlAccountBindContainer = null;
        target.tvWxBind = null;

        wxBindView.setOnClickListener(null);
        wxBindView = null;
    }
}
