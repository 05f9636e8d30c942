package com.zalsaro.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the server stand-in, points the app at it, has Robolectric
 * create the application from the manifest and start its launcher activity, then follows the
 * screens it opens and prints each one (activity and visible texts). With -Dlogin=PHONE:PASSWORD
 * it types those on the login screen and presses its login button. Run it with
 * {@code mvn -q surefire:test -Dtest=Launcher}; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Server server = Server.start();
        System.setProperty("zalsaro.server", server.url());
        System.out.println("server stand-in at " + server.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            String login = System.getProperty("login", "");
            boolean typed = false;
            for (int screen = 0; intent != null && screen < 10; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                Activity activity = controller.get();
                settle();
                print(activity);
                if (!typed && login.contains(":") && type.getSimpleName().equals("LoginActivity")) {
                    typed = true;
                    type(activity, "et_login_phone", login.substring(0, login.indexOf(':')));
                    type(activity, "et_login_pwd", login.substring(login.indexOf(':') + 1));
                    activity.findViewById(id(activity, "btn_login")).performClick();
                    settle();
                    print(activity);
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper, with time passing, until requests to the stand-in have answered. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void type(Activity activity, String name, String text) {
        ((TextView) activity.findViewById(id(activity, name))).setText(text);
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts:" + texts);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
