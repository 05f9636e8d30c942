/*
 * Wires a DistributionWithdrawActivity to its layout. The constructor looks up each required view
 * in the given source and stores it in the activity's fields. It also hooks the back image and the
 * withdraw button to the activity's backToPreviousPage and withdraw methods through debouncing
 * click listeners. unbind undoes all of this once, clearing the fields and both listeners; the two
 * clicked views are held here only so unbind can reach them.
 */
package com.zalsaro.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;

/**
 * 分销提现界面
 */
public class DistributionWithdrawActivity_ViewBinding implements Unbinder {
    private DistributionWithdrawActivity target;
    private View backView;
    private View withdrawView;

    public DistributionWithdrawActivity_ViewBinding(final DistributionWithdrawActivity target, View source) {
        this.target = target;

        View view;
        // The description string only labels this binding in the error that findRequiredView
        // raises when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.iv_back_common, "field 'mIvBackCommon' and method 'backToPreviousPage'");
        target.mIvBackCommon = Utils.castView(view, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
        // back calls backToPreviousPage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backToPreviousPage();
            }
        });
        target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
        target.mEtAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'mEtAlipayAccount'", EditText.class);
        target.mEtWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'mEtWithdrawAmount'", EditText.class);
        target.mTvDistributionWithdrawNotice = Utils.findRequiredViewAsType(source, R.id.tv_distribution_withdraw_notice, "field 'mTvDistributionWithdrawNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw' and method 'withdraw'");
        target.mBtnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
        withdrawView = view;
        // The same debouncing keeps a double tap on the button from calling withdraw twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withdraw();
            }
        });
    }

    @Override
    public void unbind() {
        DistributionWithdrawActivity target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above catches any later call.
        this.target = null;

        target.mIvBackCommon = null;
        target.mTvTitleCommon = null;
        target.mEtRealName = null;
        target.mEtAlipayAccount = null;
        target.mEtWithdrawAmount = null;
        target.mTvDistributionWithdrawNotice = null;
        target.mBtnWithdraw = null;

        // Detaching the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        backView.setOnClickListener(null);
        backView = null;
        withdrawView.setOnClickListener(null);
        withdrawView = null;
    }
}
