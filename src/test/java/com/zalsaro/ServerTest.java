package com.zalsaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Reply;
import com.zalsaro.server.Server;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

/** Base of the tests against the server stand-in: the app talks to one started for each test. */
public abstract class ServerTest {
    protected Server server;

    @Before
    public void startServer() {
        server = Server.start();
        System.setProperty("zalsaro.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("zalsaro.server");
    }

    /** Logs the seed user (user_id 1) in without the login screen. */
    protected void logIn() throws Exception {
        com.google.gson.JsonObject user = server.store().find("user", "user_id", "1");
        String answer = Reply.user(user, server.newToken(user)).toString();
        HSApplication.saveUserInfo(new JsonObject(new JSONObject(answer)));
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it; at most 5 s). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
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
    protected static View findText(View root, String text) {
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
}
