/*
 * Runs background paths through app and SDK entry points. The update flow writes the downloaded
 * apk and opens the installer. A test notification raises the badge, and dismissing it lowers the
 * badge again. A pushed message is kept only for the user logged in when it came. The start-up
 * service installs the crash handler. Badge checks compare against the count read before acting.
 */
package com.zalsaro.background;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.common.PushMessageCache;
import com.zalsaro.network.JsonObject;
import com.zalsaro.service.InitializeService;
import com.zalsaro.ui.activity.TestActivity;
import com.zalsaro.ui.activity.general.UpgradeActivity;
import com.zalsaro.util.CrashHandler;
import com.zalsaro.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Background jobs: app update, notification with badge, pushed messages per user, start-up initialisation. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends ServerTest {
    /**
     * Saves a bare user with just an id and a derived token, so "1" gives token "t1". That is
     * enough to switch users without the server.
     */
    private static void logIn(String userId) {
        HSApplication.saveUserInfo(new JsonObject().put("user_id", userId).put("token", "t" + userId));
    }

    @Test
    public void updateDownloadWritesTheApkAndStartsTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The upgrade action starts a screen on the application. Its intent is taken from the
        // app's shadow and used to build the UpgradeActivity.
        Utils.openAction(app, "upgrade", "config/version");
        Intent open = shadowOf(app).getNextStartedActivity();
        final UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, open).setup().get();
        waitUntil(upgrade::isFinishing);

        // The apk is looked up in nohttp's cache dir under the name zalsaro-1.1.apk, and its bytes
        // must read as text containing release 1.1.
        File apk = new File(com.yolanda.nohttp.Utils.getApkCacheDir(), "zalsaro-1.1.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("release 1.1"));
        Intent install = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("zalsaro-1.1.apk"));
    }

    @Test
    public void notificationRaisesTheBadgeAndDismissingItReachesTheReceiver() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertFalse(((TextView) test.findViewById(R.id.tv_device_id)).getText().toString().isEmpty());
        int before = HSApplication.getBadgeCount();
        test.findViewById(R.id.civ_test).performClick();
        assertEquals(before + 1, HSApplication.getBadgeCount());

        NotificationManager manager = (NotificationManager) test.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        // Sending deleteIntent acts as the user swiping the notification away. The idle lets that
        // broadcast be handled so the badge drops back to its earlier value.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, HSApplication.getBadgeCount());
    }


    @Test
    public void textMessageFromThePushServiceIsKeptForItsUserAndRaisesTheBadge() {
        logIn("1");
        int before = HSApplication.getBadgeCount();
        XGPushBaseReceiver.deliver(RuntimeEnvironment.getApplication(), "开课提醒", "今晚八点直播", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, HSApplication.getBadgeCount());
        assertEquals("今晚八点直播", PushMessageCache.queryRecentMessages().get(0).getContent());
        logIn("2");
        // After switching to user 2 the recent list is empty, so the message stored for user 1 is
        // not shown to another user.
        assertTrue(PushMessageCache.queryRecentMessages().isEmpty());
    }

    @Test
    public void appStartRunsTheInitialisationService() throws Exception {
        // The default handler is global to the JVM, so it is restored in finally. Otherwise
        // CrashHandler would stay installed for later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The application started InitializeService by itself. The test takes that intent and runs
        // the service with it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitializeService.class.getName(), started.getComponent().getClassName());
        try {
            Robolectric.buildService(InitializeService.class, started).create().startCommand(0, 1);
            waitUntil(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
