/*
 * Tests the app start in five cases. The splash screen waits about two seconds, then starts the
 * login screen with no saved user, or the main screen with one. A cached start ad can be skipped
 * at once. Ads fetched on one start show on the next, and a tap opens their news page. The tests
 * also cover login with right and wrong passwords and the set-up service that configures the
 * gallery and sends the device id. nextScreen reads the intent that each screen queues.
 */
package com.zalsaro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import cn.finalteam.galleryfinal.GalleryFinal;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.common.wrapper.Md5FileNameGenerator;
import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Handler;
import com.zalsaro.server.Server;
import com.zalsaro.service.InitializeService;
import com.zalsaro.ui.activity.MainActivity;
import com.zalsaro.ui.activity.StartActivity;
import com.zalsaro.ui.activity.general.LoginActivity;
import com.zalsaro.ui.activity.general.NewsBaseViewActivity;
import com.zalsaro.util.CrashHandler;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The start: splash, then the login or main screen; logging in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends ServerTest {

    /**
     * getNextStartedActivity takes the intent off the queue, so two calls in a row see two
     * different starts; null means nothing was started.
     */
    private static Class<?> nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    @Test
    public void splashGoesToLoginWithoutUserAndToMainWithOne() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling 2100 ms gets past the splash delay, so the next screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(LoginActivity.class, nextScreen(splash));

        // A saved user with an id and a token sends the splash screen to MainActivity instead of
        // LoginActivity.
        JsonObject user = new JsonObject();
        user.put("user_id", "1");
        user.put("token", "t");
        HSApplication.saveUserInfo(user);
        splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class, nextScreen(splash));
    }

    @Test
    public void cachedAdShowsAndSkipMovesOnAtOnce() throws Exception {
        String image = "files/start_ad.png";
        // The cache name comes from the same Md5FileNameGenerator the app uses, so the splash
        // screen finds this empty file as the ad image.
        File file = new File(Utils.getImageCacheDir(), Md5FileNameGenerator.getInstance().generateFileName(image));
        file.getParentFile().mkdirs();
        // The assertion makes sure the file did not exist before, so the test does not rely on a
        // leftover from another run.
        assertTrue(file.createNewFile());
        // The cached ad list names the image above with a time_span of 60000.
        PrefHelper.putString("start_ad_image_datas", "{\"list\":[{\"image\":\"" + image + "\",\"time_span\":60000}]}");

        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View skip = splash.findViewById(R.id.start_ad_bt_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip tap moves on without the usual 2100 ms idle, and only a plain idle follows.
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class, nextScreen(splash));
    }

    @Test
    public void adsFetchedOnOneStartShowOnTheNextAndOpenTheirAction() throws Exception {
        logIn();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class, nextScreen(splash));
        // Setting up the main screen is what leads to the ad images being downloaded for the next
        // start.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Downloaded ads are cached under a name built from the server URL plus the path, unlike
        // the bare path used in the test above.
        final File first = new File(Utils.getImageCacheDir(), Md5FileNameGenerator.getInstance().generateFileName(server.url() + "files/start_ad.png"));
        final File second = new File(Utils.getImageCacheDir(), Md5FileNameGenerator.getInstance().generateFileName(server.url() + "files/start_ad_2.png"));
        waitUntil(() -> first.exists() && second.exists());

        splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View ad = splash.findViewById(R.id.start_ad_imageView);
        // The tag set on the ad view has a private "model" field, read by reflection to learn
        // which file the view loads; it must be the first ad.
        Field model = ad.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(first, model.get(ad.getTag()));
        // The tap queues the news screen with the ad's action URL and then the main screen, so two
        // intents are read in that order.
        ad.performClick();
        Intent news = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewsBaseViewActivity.class, shadowOf(news).getIntentClass());
        assertEquals("news/view?news_id=1", news.getStringExtra("url"));
        assertEquals(MainActivity.class, nextScreen(splash));
    }

    @Test
    public void seedUserLogsInAndWrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for the login request to be answered before the toast and the queued intents are
        // read.
        waitForServer();
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login must not start any screen.
        assertEquals(null, nextScreen(login));

        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("pass1234");
        login.findViewById(R.id.btn_login).performClick();
        waitForServer();
        assertEquals(MainActivity.class, nextScreen(login));
        assertTrue(HSApplication.isLoggedIn());
    }

    @Test
    public void secondStartConfiguresTheGalleryAndSendsTheDeviceId() throws Exception {
        // The set-up service that the application started at launch, kept so it can be run again
        // below.
        Intent init = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        // the second start: the app's set-up service runs again and the main screen asks for its tabs
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Robolectric.buildService(InitializeService.class, init).create().startCommand(0, 1);
            waitUntil(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // GalleryFinal keeps its set-up in the static coreConfig field, which stays null until the
        // service has configured it.
        Field gallery = GalleryFinal.class.getDeclaredField("coreConfig");
        gallery.setAccessible(true);
        assertNotNull(gallery.get(null));

        // what the stand-in receives: its config/tabs route, wrapped to keep the device_id sent
        Field field = Server.class.getDeclaredField("routes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Handler> routes = (Map<String, Handler>) field.get(server);
        final Handler tabs = routes.get("config/tabs");
        final List<String> sent = new ArrayList<>();
        routes.put("config/tabs", req -> {
            sent.add(req.param("device_id"));
            return tabs.handle(req);
        });
        // A known ANDROID_ID, so the value sent with the tabs request can be compared.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !sent.isEmpty());
        assertEquals("a1b2c3", sent.get(0));
    }
}
