/*
 * Tests the mine tab shown in a plain host activity. Logged in, it shows the seed user's nick
 * name, and its scan row opens the capture screen. Logged out, its login link opens login.
 */
package com.zalsaro.account;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.general.LoginActivity;
import com.zalsaro.ui.activity.general.CustomCaptureActivity;
import com.zalsaro.ui.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends ServerTest {
    @Test
    public void mineTabShowsTheUserAndOpensItemsThroughTheirAction() throws Exception {
        logIn();
        final FragmentActivity host = host(new SettingFragment());
        final View root = host.findViewById(android.R.id.content);
        // The tab's rows are waited for before the title is read. 小明 is the seed user's nick name
        // as the server returns it.
        waitUntil(() -> findText(root, "扫一扫") != null);
        assertEquals("小明", ((android.widget.TextView) root.findViewById(R.id.tv_title_name)).getText().toString());

        clickRow(root, "扫一扫");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedOutMineTabLoginLinkOpensLogin() {
        // Logging out first makes sure no saved user is left, so the tab shows its login link.
        // This case waits for no server answer.
        HSApplication.logout();
        FragmentActivity host = host(new SettingFragment());
        host.findViewById(R.id.tv_mine_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
