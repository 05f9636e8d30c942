/*
 * Tests scan-to-login. Another device asks the server for a QR login code, the scanner is handed
 * its text, and confirming on the phone sets the login record's status to 1.
 */
package com.zalsaro.account;

import android.content.Intent;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.device.CodeScanner;
import com.zalsaro.ui.activity.general.CustomCaptureActivity;
import com.zalsaro.ui.activity.general.ScanLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest extends ServerTest {
    @Test
    public void scannedLoginCodeIsConfirmed() throws Exception {
        logIn();
        // The post reaches the server from outside the app, as a second device would. Its reply
        // carries the qrcode text and the login_token that keys the qr_login record.
        final JSONObject code = new JSONObject(post("user/qrLoginCode", ""));
        CodeScanner.hand(code.getString("qrcode"));
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class).setup().get();
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(ScanLoginActivity.class.getName(), next.getComponent().getClassName());

        ScanLoginActivity confirm = Robolectric.buildActivity(ScanLoginActivity.class, next).setup().get();
        confirm.findViewById(R.id.btn_scan_login).performClick();
        // The test waits for status 1 on the qr_login record, which marks the confirmed login.
        waitUntil(() -> server.store().find("qr_login", "login_token", code.getString("login_token")).get("status").getAsInt() == 1);
    }
}
