/*
 * Changes the login password for the saved user's phone in one of two ways, chosen by the
 * "reg_type" extra. Type 1, the default, resets it with an SMS code; type 2 changes it with the
 * old password and hides the code row. Requests share this activity as their listener and are told
 * apart by request code. Code 1 sends the SMS code and only shows the reply; code 2 makes the
 * change itself, then saves the returned user info and closes the screen.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

/**
 * 修改登录密码：reg_type 1 通过手机验证码，2 通过原密码
 */
public class AccountPwdSetActivity extends CommonActivity implements HttpHelper.HttpListener {
    ImageView mIvBackCommon;
    TextView mTvTitleCommon;
    TextView mTvMenuText;
    ImageView mIvMenuCommonTitle;
    TextView mTvAccountPhoneNum;
    EditText mEtAccountPwd;
    EditText mEtAccountPwdRe;
    EditText mEtAccountCode;
    TextView mTvAccountGetCode;
    Button mBtnAccountSetPwd;
    LinearLayout mllCodeArea;
    ImageView ivEyePwdState;
    FrameLayout flPwdArea;
    ImageView ivEyePwdReState;
    FrameLayout flPwdReArea;

    private Unbinder unbinder;
    /**
     * Read once in onCreate; 2 selects the old-password path, and any other value selects the SMS
     * code path.
     */
    private int regType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_pwd_set;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are used right after this call, so binding must come before any field access
        // below.
        unbinder = ButterKnife.bind(this);
        regType = getIntent().getIntExtra("reg_type", 1);
        mTvTitleCommon.setText("修改登录密码");
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The phone comes from the saved user info, not from an input, so both the code request
        // and the reset use this number.
        final String phone = HSApplication.getUserInfo().getUserTel();
        mTvAccountPhoneNum.setText("当前手机号：" + phone);
        // In mode 2 the first field holds the old password and the second the new one, which the
        // hints reflect.
        if (regType == 2) {
            mllCodeArea.setVisibility(View.GONE);
            mEtAccountPwd.setHint("请输入原密码");
            mEtAccountPwdRe.setHint("请输入6-16位字母或数字新密码");
        }
        mTvAccountGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlHelper url = new UrlHelper("user/phoneCode");
                url.putParam("phone", phone);
                // Request code 1 marks the SMS code request, so onJsonResult only shows its
                // message.
                new HttpHelper(1, getActivity()).execute(url, AccountPwdSetActivity.this);
            }
        });
        mBtnAccountSetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mEtAccountPwd.getText().toString().trim();
                String rePwd = mEtAccountPwdRe.getText().toString().trim();
                UrlHelper url;
                // Mode 2 sends the first field as old_password and the second as both password and
                // repassword; mode 1 sends the two fields as password and repassword, along with
                // the phone and code.
                if (regType == 2) {
                    url = new UrlHelper("user/changePwd");
                    url.putParam("old_password", pwd);
                    url.putParam("password", rePwd);
                    url.putParam("repassword", rePwd);
                } else {
                    url = new UrlHelper("user/resetPwd");
                    url.putParam("phone", phone);
                    url.putParam("code", mEtAccountCode.getText().toString().trim());
                    url.putParam("password", pwd);
                    url.putParam("repassword", rePwd);
                }
                new HttpHelper(2, getActivity()).execute(url, AccountPwdSetActivity.this);
            }
        });
    }

    public void showHidePwd(ImageView eye) {
        // Any eye other than ivEyePwdState toggles the second password field.
        EditText editText = eye == ivEyePwdState ? mEtAccountPwd : mEtAccountPwdRe;
        // Only the exact text-password input type counts as hidden and is switched to visible; any
        // other type is switched to hidden, and the cursor is then put back at the end of the
        // text.
        boolean hidden = editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setInputType(hidden ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onJsonResult(JsonObject json, int id) {
        if (id == 1) {
            CustomToast.show(json.get("msg"));
        } else {
            HSApplication.saveUserInfo(json);
            CustomToast.show("密码修改成功");
            finish();
        }
    }

    @Override
    public boolean onRequestFinish(int id) {
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int id, boolean isCache) {
        // The server's "msg" is shown for either request code, and the screen stays open.
        CustomToast.show(json.get("msg"));
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after super.onDestroy, releasing the bound views when the screen goes away.
        unbinder.unbind();
    }
}
