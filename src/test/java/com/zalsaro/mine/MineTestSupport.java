package com.zalsaro.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.zalsaro.HSApplication;
import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Server;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Logs the seed user in on the server stand-in and waits for answers on the main looper. */
final class MineTestSupport {
    private MineTestSupport() {
    }

    static Server startLoggedIn() throws Exception {
        // ButterKnife's click debounce is a static flag that a posted runnable turns back on; a
        // test that ended before it ran leaves bound buttons deaf for the tests after it.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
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
}
