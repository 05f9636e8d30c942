/*
 * Sends the login screen's requests, namely SMS code, password or code login, third-party account
 * binding and the service phone lookup, and reports each JSON reply to the login view. Each method
 * shows a loading dialog, builds the endpoint and parameters with UrlHelper and runs them through
 * HttpHelper, whose listener hides the indicator on finish and hands the body to the matching view
 * callback. View calls go through the base class proxy, so replies that arrive after detach are
 * dropped.
 */
package com.zalsaro.controller;

import android.text.TextUtils;
import android.util.Log;

import com.zalsaro.HSApplication;
import com.zalsaro.contract.LoginContract;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.PhoneUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LoginController extends BaseController<LoginContract.LoginView> {

    /**
     * 请求短信验证码
     *
     * @param phoneNo 手机号码
     */
    public void requestPhoneCode(final String phoneNo) {

        getView().showLoadingDialog();

        UrlHelper urlHelper = new UrlHelper("user/phoneCode");
        urlHelper.putParam("phone", phoneNo);
        // The code parameter goes out empty for this request.
        urlHelper.putParam("code", "");

        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public boolean onRequestFinish(int index) {
                getView().hideProgress();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject body, int index, boolean isFromCache) {
                return false;
            }

            @Override
            public void onJsonResult(JsonObject body, int index) {
                getView().onPhoneCodeSent(body);

            }
        });
    }

    /**
     * 绑定第三方账号到对应的账号
     *
     * @param openId   第三方授权登录后获取的用户openID
     * @param imageUrl 第三方授权登录后获取的用户头像URL地址
     * @param nickname 第三方授权登录后获取的用户昵称
     */
    public void bindLogin(String openId, String imageUrl, String nickname) {
        getView().showLoadingDialog();

        UrlHelper urlHelper = new UrlHelper("user/bindLogin");
        urlHelper.putParam("open_id", openId);
        urlHelper.putParam("headimgurl", imageUrl);
        urlHelper.putParam("nickname", nickname);
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public boolean onRequestFinish(int index) {
                getView().hideProgress();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject body, int index, boolean isFromCache) {
                return false;
            }

            @Override
            public void onJsonResult(JsonObject body, int index) {
                // An empty user_id routes the reply to onBindRequired; any other value goes to
                // onBindSuccess.
                if (TextUtils.isEmpty(body.get("user_id"))) {
                    getView().onBindRequired(body);
                } else {
                    getView().onBindSuccess(body);
                }
            }
        });
    }

    /**
     * 请求登录服务器
     *
     * @param phone     手机号
     * @param pwdOrCode 密码or验证码
     * @param loginType 登录类型，1为密码登录
     */
    public void login(final String phone, final String pwdOrCode, final String code, final int loginType) {
        // The phone number is registered with the analytics agent as the signed-in profile before
        // the request is sent, whatever its outcome.
        MobclickAgent.onProfileSignIn(phone);
        getView().showLoadingDialog();

        // loginType 1 uses user/login; any other value uses user/quickLogin.
        final String url = loginType == 1 ? "user/login" : "user/quickLogin";

        // HSApplication.prepareLogin runs before the request is built and sent.
        HSApplication.prepareLogin();

        UrlHelper urlHelper = new UrlHelper(url);
        urlHelper.putParam("phone", phone);
        // Worked case: loginType 1 sends password=pwdOrCode and code=code; loginType 2 sends an
        // empty password and code=pwdOrCode, so the separate code argument is ignored.
        urlHelper.putParam("password", loginType == 1 ? pwdOrCode : "");
        urlHelper.putParam("code", loginType == 1 ? code : pwdOrCode);

        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public boolean onRequestFinish(int index) {
                getView().hideProgress();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject body, int index, boolean isFromCache) {
                // A reply delivered through the cache callback is passed to onLoginFailed; only
                // onJsonResult reports success.
                getView().onLoginFailed(body);
                return false;
            }

            @Override
            public void onJsonResult(JsonObject body, int index) {
                getView().onLoginSuccess(body);
            }
        });

    }

    /**
     * 从服务器获取客服电话
     */
    public void fetchServicePhone() {
        getView().showLoadingDialog();

        UrlHelper urlHelper = new UrlHelper("config/config");
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public boolean onRequestFinish(int index) {
                // This request hides the loading dialog itself, where the other requests here call
                // hideProgress.
                getView().hideLoadingDialog();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject body, int index, boolean isFromCache) {
                return false;
            }

            @Override
            public void onJsonResult(JsonObject body, int index) {
                Log.i("smllllll", "onSucceed: .............." + body.toString());
                //只取第一个
                ArrayList<String> phones = PhoneUtils.parsePhoneNumbers(body.get("service_phone"));
                if (phones != null && phones.size() > 0) {
                    getView().showServicePhone(phones.get(0));
                } else {
                    //默认号码
                    getView().showServicePhone("400-000-0000");
                }
            }
        });

    }

}
