package com.zalsaro.account;

import android.support.v4.app.FragmentActivity;

import com.zalsaro.ServerTest;

/** What the account tests share besides ServerTest: calls from another device, a fragment host. */
abstract class AccountTests extends ServerTest {

    /**
     * ButterKnife's click debounce is a static flag that a posted runnable turns back on; a test
     * that ended before it ran leaves bound buttons deaf for the tests after it.
     */
    @org.junit.Before
    public void clickDebounceOn() throws Exception {
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /** A call to the stand-in from outside the app (another device); answers the JSON text. */
    String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }

    /** A plain activity for hosting a fragment. */
    public static class HostActivity extends FragmentActivity {
    }
}
