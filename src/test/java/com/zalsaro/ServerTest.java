package com.zalsaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Reply;
import com.zalsaro.server.Server;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** Base of the tests against the server stand-in: the app talks to one started for each test. */
public abstract class ServerTest {
    protected Server server;
    /** The seed user's token, once logged in. */
    protected String token;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click debounce is a static flag that a posted runnable turns back on; a
        // test that ended before it ran leaves bound buttons deaf for the tests after it.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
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

    /** Logs the seed user (user_id 1) in without the login screen. */
    protected void logIn() throws Exception {
        com.google.gson.JsonObject user = server.store().find("user", "user_id", "1");
        token = server.newToken(user);
        HSApplication.saveUserInfo(new JsonObject(new JSONObject(Reply.user(user, token).toString())));
    }

    /** Base of the tests that run as the seed user from the start. */
    public abstract static class LoggedIn extends ServerTest {
        @Before
        public void logInFirst() throws Exception {
            logIn();
        }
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

    /** Runs the main looper for about a second, while the server answers. */
    protected static void waitForServer() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    /** Taps the row (the parent) of the view under root that shows the text. */
    protected static void clickRow(View root, String text) {
        ((View) findText(root, text).getParent()).performClick();
    }

    /** The intent that opens the screen on the url, as the app's router makes it. */
    protected static Intent open(Class<?> screen, String url) {
        return new Intent().setClassName("com.zalsaro", screen.getName()).putExtra("url", url);
    }

    /** A plain activity showing the fragment. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The rows of a list filled by a BaseQuickAdapter. */
    @SuppressWarnings("unchecked")
    protected static List<JsonObject> data(RecyclerView rows) {
        return ((BaseQuickAdapter<JsonObject, ?>) rows.getAdapter()).getData();
    }

    /** Taps the screen's add-picture button and hands back a small picture as the one picked. */
    protected static void pickPicture(Activity screen) throws Exception {
        screen.findViewById(R.id.iv_pic_upload_add).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("pic", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** A call to the stand-in from outside the app (another device); answers the JSON text. */
    protected String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }
}
