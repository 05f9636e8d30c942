/*
 * Declares the callbacks the login controller uses for code sending, login success and failure,
 * third-party binding and the service phone number.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;
import com.zalsaro.network.JsonObject;

public interface LoginContract {

    interface LoginView extends IBaseView {

        void onBindSuccess(JsonObject jsonObject);

        void showServicePhone(String extra);

        void onBindRequired(JsonObject jsonObject);

        void onLoginSuccess(JsonObject jsonObject);

        void onPhoneCodeSent(JsonObject jsonObject);

        void onLoginFailed(JsonObject jsonObject);
    }
}
