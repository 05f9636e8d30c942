package com.zalsaro.material;

import static com.zalsaro.material.MineMaterialTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Server;
import com.zalsaro.ui.fragment.MaterialNewFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialHomeTest {

    private Server server;

    @Before
    public void startServer() {
        server = Server.start();
        System.setProperty("zalsaro.server", server.url());
        JsonObject user = new JsonObject();
        user.put("user_id", "1");
        user.put("token", server.newToken(server.store().find("user", "user_id", 1)));
        HSApplication.saveUserInfo(user);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("zalsaro.server");
    }

    @Test
    public void filterShowsTheServersFilteredList() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MaterialNewFragment.newInstance("资料")).commitNow();
        final RecyclerView list = host.findViewById(R.id.rv_content_list);
        final LinearLayout tabs = host.findViewById(R.id.ll_filter_tab_container);
        waitFor(() -> list.getAdapter() != null && tabs.getChildCount() == 2 && list.getAdapter().getItemCount() >= 3);
        assertEquals(2, tabs.getChildCount());

        // the subject tab's option "英语", as its pop panel hands it on
        JsonObject english = new JsonObject();
        english.put("uid", "2");
        english.put("title", "英语");
        english.put("type", "subject");
        EventBus.getDefault().post(new CommenEvent<>(33, english));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        assertEquals("英语阅读精练", ((JsonObject) adapter.getData().get(0)).get("title"));
    }
}
