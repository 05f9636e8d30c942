/*
 * Drives the account-security flow end to end against the test server as the seed user. The
 * profile screen opens the security screen. WeChat binding stores the ShareSDK account's id as the
 * user's open_id. The dialog's change-by-old-password choice then leads to a screen whose submit
 * writes the new password to the store.
 */
package com.zalsaro.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.mine.AccountPwdSetActivity;
import com.zalsaro.ui.activity.mine.AccountSecurityActivity;
import com.zalsaro.ui.activity.mine.ProfileSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends ServerTest {
    /** Opened from the profile screen: WeChat binds, and the password changes with the old one. */
    @Test
    public void bindWechatAndChangePassword() throws Exception {
        logIn();
        ProfileSettingActivity profile = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        clickRow(profile.getWindow().getDecorView(), "账户安全");
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(AccountSecurityActivity.class.getName(), next.getComponent().getClassName());
        final AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class, next).setup().get();
        final TextView bind = security.findViewById(R.id.tv_wx_bind);
        // Server answers reach the label only while the main looper runs, so waitUntil idles it
        // until the unbound text shows before bind is tapped.
        waitUntil(() -> "绑定".contentEquals(bind.getText()));

        // The WeChat account is set before the click so that the bind sends union-77, which the
        // assertion below then finds as open_id in the store.
        ShareSDK.setAccount(Wechat.NAME, "union-77", "wx user", null);
        bind.performClick();
        waitUntil(() -> "已绑定".contentEquals(bind.getText()));
        assertEquals("union-77", server.store().find("user", "user_id", "1").get("open_id").getAsString());

        clickRow(security.getWindow().getDecorView(), "修改登录密码");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_edit_pwd_by_pwd).performClick();
        next = shadowOf(security).getNextStartedActivity();
        // The change-by-password choice must pass reg_type 2. The default of 0 makes a missing
        // extra fail the check.
        assertEquals(2, next.getIntExtra("reg_type", 0));
        final AccountPwdSetActivity pwdSet = Robolectric.buildActivity(AccountPwdSetActivity.class, next).setup().get();
        ((EditText) pwdSet.findViewById(R.id.et_account_pwd)).setText("pass1234");
        ((EditText) pwdSet.findViewById(R.id.et_account_pwd_re)).setText("newpass77");
        // The first field holds the old password, pass1234, which is the seed user's password as
        // the login call in CancelAccountTest also shows. The second holds the new one, which the
        // store must hold after the screen finishes.
        pwdSet.findViewById(R.id.btn_account_set_pwd).performClick();
        waitUntil(pwdSet::isFinishing);
        assertEquals("newpass77", server.store().find("user", "user_id", "1").get("password").getAsString());
    }
}
