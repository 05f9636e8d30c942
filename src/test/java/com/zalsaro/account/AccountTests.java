package com.zalsaro.account;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Reply;
import com.zalsaro.server.Server;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: the server stand-in, a logged-in seed user, waiting for HTTP. */
abstract class AccountTests {
    Server server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click debounce is a static flag that a posted runnable turns back on; a
        // test that ended before it ran leaves bound buttons deaf for the tests after it.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = Server.start();
        System.setProperty("zalsaro.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("zalsaro.server");
    }

    /** Logs the seed user in without the login screen. */
    void logIn() throws Exception {
        com.google.gson.JsonObject user = server.store().find("user", "user_id", "1");
        String answer = Reply.user(user, server.newToken(user)).toString();
        HSApplication.saveUserInfo(new JsonObject(new JSONObject(answer)));
    }

    /** A call to the stand-in from outside the app (another device); answers the JSON text. */
    String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The first view under root that shows the text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A plain activity for hosting a fragment. */
    public static class HostActivity extends FragmentActivity {
    }
}
