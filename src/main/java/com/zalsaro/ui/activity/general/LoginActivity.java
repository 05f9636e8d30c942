/*
 * Collects a phone number with either a password or an SMS code and passes them to
 * LoginController, which reports back through the LoginContract.LoginView callbacks. A mode link
 * flips loginType, and showMode swaps which input is visible. WeChat authorization yields a union
 * id, avatar and name that go to bindLogin. A successful login or bind saves the user info, resets
 * the last update time, and opens either the password-setting action or MainActivity before
 * closing this screen.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.contract.LoginContract;
import com.zalsaro.controller.LoginController;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.MainActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Login by phone and password, or by phone and an SMS code (quick login); WeChat login binds
 * through the server; the service phone is fetched on demand.
 */
public class LoginActivity extends CommonActivity<LoginController> implements LoginContract.LoginView {

    private EditText etPhone;
    private EditText etPwd;
    private EditText etCode;
    private TextView tvMode;
    private TextView tvServicePhone;
    /** 1 = password login, 2 = quick login with an SMS code. */
    private int loginType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected LoginController createPresenter() {
        return new LoginController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        etPwd = (EditText) findViewById(R.id.et_login_pwd);
        etCode = (EditText) findViewById(R.id.et_login_code);
        tvMode = (TextView) findViewById(R.id.tv_login_mode);
        tvServicePhone = (TextView) findViewById(R.id.tv_service_phone);
        // Runs before any click so the inputs match the starting password mode.
        showMode();
        tvMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two modes; only 1 and 2 are ever assigned.
                loginType = loginType == 1 ? 2 : 1;
                showMode();
            }
        });
        findViewById(R.id.tv_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().requestPhoneCode(etPhone.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (loginType == 1) {
                    // Password mode still forwards the code field as the third argument, and quick
                    // login passes the code in both the second and third slots.
                    getPresenter().login(phone, etPwd.getText().toString(), code, 1);
                } else {
                    getPresenter().login(phone, code, code, 2);
                }
            }
        });
        findViewById(R.id.tv_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When authorization completes, the platform's stored record supplies the union
                // id, icon and user name that are sent to the server for binding; cancelling does
                // nothing.
                Utils.authorize(Wechat.NAME, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        getPresenter().bindLogin(platform.getDb().get("unionid"), platform.getDb().getUserIcon(),
                                platform.getDb().getUserName());
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        CustomToast.show(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
            }
        });
        tvServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().fetchServicePhone();
            }
        });
    }

    /**
     * The password field shows in mode 1 and the code row in mode 2, and the link's text names the
     * other mode to switch to.
     */
    private void showMode() {
        etPwd.setVisibility(loginType == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_login_code).setVisibility(loginType == 1 ? View.GONE : View.VISIBLE);
        tvMode.setText(loginType == 1 ? R.string.login_by_code : R.string.login_by_pwd);
    }

    @Override
    public void onLoginSuccess(JsonObject jsonObject) {
        HSApplication.saveUserInfo(jsonObject);
        // The stored last update time is set to zero right after the new user's info is saved.
        HSApplication.setLastUpdateTime(0L);
        // A missing "has_password" defaults to true, so only an explicit false sends the user to
        // the "set_pwd" action with the server's title and hint; in both cases this screen is
        // finished.
        if (!jsonObject.getBool("has_password", true)) {
            Bundle extras = new Bundle();
            extras.putString("title", jsonObject.get("title"));
            extras.putString("hint", jsonObject.get("hint"));
            Utils.openAction(this, "set_pwd", "user/setPwd", extras, null);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onLoginFailed(JsonObject jsonObject) {
        CustomToast.show(jsonObject.get("msg"));
    }

    @Override
    public void onPhoneCodeSent(JsonObject jsonObject) {
        CustomToast.show(jsonObject.get("msg"));
    }

    @Override
    public void onBindSuccess(JsonObject jsonObject) {
        // A bound WeChat account is handled exactly like a normal login.
        onLoginSuccess(jsonObject);
    }

    @Override
    public void onBindRequired(JsonObject jsonObject) {
        // The response body is not used here; only a fixed message is shown.
        CustomToast.show(getString(R.string.login_bind_required));
    }

    @Override
    public void showServicePhone(String extra) {
        tvServicePhone.setText(extra);
        // The text is set even when it is empty, but the dialer opens only for a non-empty number,
        // e.g. "12345" dials tel:12345.
        if (!TextUtils.isEmpty(extra)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + extra)));
        }
    }
}
