package com.zalsaro.account;

import android.content.Intent;
import android.widget.EditText;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.general.LoginActivity;
import com.zalsaro.ui.activity.general.SetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetPwdTest extends ServerTest {
    @Test
    public void setPasswordThenLogInWithIt() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPwdActivity.class).putExtra("url", "user/setPwd");
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        ((EditText) setPwd.findViewById(R.id.et_login_pwd)).setText("newpass99");
        ((EditText) setPwd.findViewById(R.id.et_login_re_pwd)).setText("newpass99");
        setPwd.findViewById(R.id.tv_set_pwd).performClick();
        waitUntil(() -> "newpass99".equals(server.store().find("user", "user_id", "1").get("password").getAsString()));

        HSApplication.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("newpass99");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(HSApplication::isLoggedIn);
        assertTrue(server.userOfToken(HSApplication.getUserInfo().getToken()) != null);
    }
}
