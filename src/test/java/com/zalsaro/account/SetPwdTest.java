/*
 * Follows a new phone number through code login to setting a password, then logs out and logs back
 * in with that password. next waits for each screen's started activity, because a screen starts
 * the next one only after the server has answered.
 */
package com.zalsaro.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.server.AccountRoutes;
import com.zalsaro.ui.activity.MainActivity;
import com.zalsaro.ui.activity.general.LoginActivity;
import com.zalsaro.ui.activity.general.SetPwdActivity;
import com.zalsaro.ui.activity.mine.ProfileSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPwdTest extends ServerTest {
    @Test
    public void newPhoneLogsInByCodeSetsPasswordThenLogsInWithIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_mode).performClick();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000009");
        login.findViewById(R.id.tv_send_code).performClick();
        // The sent code is read from the server's side through AccountRoutes.sentCode, so no SMS
        // is involved. The loop waits until a code exists for this phone.
        waitUntil(() -> AccountRoutes.sentCode(server, "13900000009") != null);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(AccountRoutes.sentCode(server, "13900000009"));
        login.findViewById(R.id.btn_login).performClick();
        Intent next = next(login);
        // A phone number the store has never seen must end on SetPwdActivity, while the later
        // password login with the same number ends on MainActivity.
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        assertEquals("设置密码", ((TextView) setPwd.findViewById(R.id.tv_title_common)).getText().toString());
        ((EditText) setPwd.findViewById(R.id.et_login_pwd)).setText("newpass99");
        ((EditText) setPwd.findViewById(R.id.et_login_re_pwd)).setText("newpass99");
        setPwd.findViewById(R.id.tv_set_pwd).performClick();
        assertEquals(ProfileSettingActivity.class.getName(), next(setPwd).getComponent().getClassName());

        // Logging out before the second login makes it a real phone-and-password login instead of
        // one carried by the saved user info.
        HSApplication.logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000009");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("newpass99");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /**
     * peek leaves the intent queued so the wait can poll for it. get then removes it, so each call
     * of next returns the following started intent.
     */
    private static Intent next(Activity screen) throws Exception {
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }
}
