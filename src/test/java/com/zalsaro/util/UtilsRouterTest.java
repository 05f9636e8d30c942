/*
 * Checks how Utils.openAction routes an action name on a Robolectric activity. The "login" action
 * starts the login screen class, passing the given path as the "url" extra and the item's "title"
 * field as the "title" extra. An action name it does not know starts no screen.
 */
package com.zalsaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalsaro.network.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsRouterTest {

    @Test
    public void actionOpensItsScreenWithItsExtrasAndUnknownDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject item = new JsonObject().put("title", "登录");

        Utils.openAction(activity, "login", "user/login?from=k1", item);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zalsaro.ui.activity.general.LoginActivity", started.getComponent().getClassName());
        assertEquals("user/login?from=k1", started.getStringExtra("url"));
        assertEquals("登录", started.getStringExtra("title"));

        Utils.openAction(activity, "no_such_action", "user/login?from=k1", item);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
