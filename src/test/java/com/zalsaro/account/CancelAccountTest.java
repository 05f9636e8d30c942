/*
 * Checks that agreeing to cancel the account does four things: it finishes the screen, opens
 * login, clears the local login and makes the server refuse the old phone and password.
 */
package com.zalsaro.account;

import android.content.Intent;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.general.LoginActivity;
import com.zalsaro.ui.activity.mine.CancelAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest extends ServerTest {
    @Test
    public void deletedAccountEndsOnLoginAndCannotLogIn() throws Exception {
        logIn();
        final CancelAccountActivity activity = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        activity.findViewById(R.id.cancel_agree).performClick();
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(HSApplication.isLoggedIn());
        // The login call goes straight to the server, so it checks the deletion there and not only
        // the local state. The test expects "code":1 in the reply for the refused login.
        assertTrue(post("user/login", "phone=13800000001&password=pass1234").contains("\"code\":1"));
    }
}
