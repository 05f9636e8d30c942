/*
 * Checks HttpHelper against the server that ServerTest runs, in two tests. A Recorder listener
 * logs each callback, and request() polls the main looper until onRequestFinish fires. Each test
 * runs the same request twice, once while the server is up and once after server.stop(). A good
 * answer lands in onJsonResult and is later replayed from the cache. An error answer or no server
 * lands in onCachedJsonResult with isCache false.
 */
package com.zalsaro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yolanda.nohttp.Const;
import com.zalsaro.HSApplication;
import com.zalsaro.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest extends ServerTest {

    /** Each call of the listener as "name code flag json", in order. */
    private static class Recorder implements HttpHelper.HttpListener {
        /**
         * One entry per callback, in call order, such as "cached 3 true". Tests compare the whole
         * list's toString, so an extra or reordered callback fails them.
         */
        final List<String> calls = new ArrayList<String>();
        final List<JsonObject> results = new ArrayList<JsonObject>();
        /**
         * Set only by onRequestFinish, which ends the polling loop in request().
         */
        boolean finished;

        @Override
        public void onJsonResult(JsonObject json, int requestCode) {
            calls.add("result " + requestCode);
            results.add(json);
        }

        @Override
        public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
            calls.add("cached " + requestCode + " " + isCache);
            results.add(json);
            return false;
        }

        @Override
        public boolean onRequestFinish(int requestCode) {
            calls.add("finish " + requestCode);
            finished = true;
            return false;
        }
    }

    /**
     * Runs one request with request code 3, so every recorded entry carries 3. It returns after
     * the finish callback, or after about five seconds without one.
     */
    private Recorder request(UrlHelper url) throws InterruptedException {
        Recorder recorder = new Recorder();
        new HttpHelper(3, HSApplication.getAppContext()).execute(url, recorder);
        // Each round sleeps 25 ms for the network thread and then idles the main looper so posted
        // callbacks run; 200 rounds give the request about 5 s.
        for (int i = 0; i < 200 && !recorder.finished; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void answerReachesListenerAndIsServedFromCacheWhenServerIsGone() throws Exception {
        // Const.CACHE_SPAN lets the answer be cached, which is what the second request after
        // server.stop() reads back.
        Recorder fresh = request(new UrlHelper("config/tabs", Const.CACHE_SPAN));
        assertEquals("[result 3, finish 3]", fresh.calls.toString());
        assertEquals("学习", fresh.results.get(0).getList().get(0).get("title"));

        server.stop();
        // The same URL with the server gone must come from the cache, which the isCache flag of
        // true shows.
        Recorder cached = request(new UrlHelper("config/tabs", Const.CACHE_SPAN));
        assertEquals("[cached 3 true, finish 3]", cached.calls.toString());
        assertEquals("学习", cached.results.get(0).getList().get(0).get("title"));
    }

    @Test
    public void errorAnswerAndUnreachableServerTakeTheFailurePath() throws Exception {
        // An unknown path goes to the failure path, not to onJsonResult, with isCache false and a
        // non-empty "msg".
        Recorder error = request(new UrlHelper("no/such/path"));
        assertEquals("[cached 3 false, finish 3]", error.calls.toString());
        assertFalse(error.results.get(0).get("msg").isEmpty());

        server.stop();
        // A different URL from the first test, so no cached answer can hide the failure.
        Recorder unreachable = request(new UrlHelper("config/config"));
        assertEquals("[cached 3 false, finish 3]", unreachable.calls.toString());
        assertFalse(unreachable.results.get(0).get("msg").isEmpty());
    }
}
