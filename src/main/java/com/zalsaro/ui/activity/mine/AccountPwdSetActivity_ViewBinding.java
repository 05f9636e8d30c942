/*
 * Binds an AccountPwdSetActivity's view fields to views looked up by id in the given root, and
 * sends clicks on the two eye icons to the activity's showHidePwd with the tapped ImageView. The
 * constructor does every lookup and sets up both listeners in one pass. unbind undoes this by
 * nulling each field and removing both listeners, and it may run only once. Both icons call the
 * same handler, so showHidePwd has to tell the two fields apart by the view it receives.
 */
package com.zalsaro.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class AccountPwdSetActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; it becomes null after the first unbind, and
     * that null is how a second call is detected.
     */
    private AccountPwdSetActivity target;
    /**
     * Kept separately because unbind nulls the activity's ivEyePwdState before it removes this
     * view's click listener.
     */
    private View eyePwdView;
    private View eyePwdReView;

    public AccountPwdSetActivity_ViewBinding(AccountPwdSetActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if the id is missing or the view
        // has another type, so the layout must contain every id used here.
        target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
        target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
        target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
        target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
        target.mTvAccountPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_account_phone_num, "field 'mTvAccountPhoneNum'", TextView.class);
        target.mEtAccountPwd = Utils.findRequiredViewAsType(source, R.id.et_account_pwd, "field 'mEtAccountPwd'", EditText.class);
        target.mEtAccountPwdRe = Utils.findRequiredViewAsType(source, R.id.et_account_pwd_re, "field 'mEtAccountPwdRe'", EditText.class);
        target.mEtAccountCode = Utils.findRequiredViewAsType(source, R.id.et_account_code, "field 'mEtAccountCode'", EditText.class);
        target.mTvAccountGetCode = Utils.findRequiredViewAsType(source, R.id.tv_account_get_code, "field 'mTvAccountGetCode'", TextView.class);
        target.mBtnAccountSetPwd = Utils.findRequiredViewAsType(source, R.id.btn_account_set_pwd, "field 'mBtnAccountSetPwd'", Button.class);
        target.mllCodeArea = Utils.findRequiredViewAsType(source, R.id.ll_code_area, "field 'mllCodeArea'", LinearLayout.class);
        View view;
        // The description names both the field and the method, so a lookup error points at both
        // uses of this view.
        view = Utils.findRequiredView(source, R.id.iv_eye_pwd_state, "field 'ivEyePwdState' and method 'showHidePwd'");
        target.ivEyePwdState = Utils.castView(view, R.id.iv_eye_pwd_state, "field 'ivEyePwdState'", ImageView.class);
        eyePwdView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession before it
        // calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam checks that the clicked view is an ImageView before it is passed on as
                // the method's argument.
                target.showHidePwd(Utils.castParam(p0, "doClick", 0, "showHidePwd", 0, ImageView.class));
            }
        });
        target.flPwdArea = Utils.findRequiredViewAsType(source, R.id.fl_pwd_area, "field 'flPwdArea'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_eye_pwd_re_state, "field 'ivEyePwdReState' and method 'showHidePwd'");
        target.ivEyePwdReState = Utils.castView(view, R.id.iv_eye_pwd_re_state, "field 'ivEyePwdReState'", ImageView.class);
        eyePwdReView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHidePwd(Utils.castParam(p0, "doClick", 0, "showHidePwd", 0, ImageView.class));
            }
        });
        target.flPwdReArea = Utils.findRequiredViewAsType(source, R.id.fl_pwd_re_area, "field 'flPwdReArea'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AccountPwdSetActivity target = this.target;
        // A second unbind fails here rather than dereferencing cleared fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind trips the guard above.
        this.target = null;

        target.mIvBackCommon = null;
        target.mTvTitleCommon = null;
        target.mTvMenuText = null;
        target.mIvMenuCommonTitle = null;
        target.mTvAccountPhoneNum = null;
        target.mEtAccountPwd = null;
        target.mEtAccountPwdRe = null;
        target.mEtAccountCode = null;
        target.mTvAccountGetCode = null;
        target.mBtnAccountSetPwd = null;
        target.mllCodeArea = null;
        target.ivEyePwdState = null;
        target.flPwdArea = null;
        target.ivEyePwdReState = null;
        target.flPwdReArea = null;

        // Removing the listeners drops the anonymous listeners' captured reference to the
        // activity.
        eyePwdView.setOnClickListener(null);
        eyePwdView = null;
        eyePwdReView.setOnClickListener(null);
        eyePwdReView = null;
    }
}
