package com.zalsaro.community;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.HSApplication;
import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Server;

import java.util.List;
import java.util.concurrent.Callable;

/** Logs the seed user in on the server stand-in and waits for answers on the main looper. */
final class CommunitySupport {
    private CommunitySupport() {
    }

    static Server startLoggedIn() {
        Server server = Server.start();
        System.setProperty("zalsaro.server", server.url());
        String token = server.newToken(server.store().find("user", "user_id", "1"));
        JsonObject user = new JsonObject();
        user.put("user_id", "1");
        user.put("token", token);
        HSApplication.saveUserInfo(user);
        return server;
    }

    /** Runs the main looper until the condition holds (at most about 5 s). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The first view under root showing exactly this text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the list's adapter holds a row whose field has this value. */
    static boolean listHas(View list, String field, String value) {
        if (list == null) {
            return false;
        }
        List<?> data = ((BaseQuickAdapter) ((RecyclerView) list).getAdapter()).getData();
        for (Object row : data) {
            if (value.equals(((JsonObject) row).get(field))) {
                return true;
            }
        }
        return false;
    }
}
