package com.zalsaro.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Server;
import com.zalsaro.server.Store;
import com.zalsaro.ui.activity.MineMaterialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineMaterialTest {

    private Server server;

    @Before
    public void startServer() {
        server = Server.start();
        System.setProperty("zalsaro.server", server.url());
        com.google.gson.JsonObject record = server.store().find("user", "user_id", 1);
        JsonObject user = new JsonObject();
        user.put("user_id", "1");
        user.put("token", server.newToken(record));
        HSApplication.saveUserInfo(user);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("zalsaro.server");
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> serverOrder() {
        List<com.google.gson.JsonObject> rows = new ArrayList<>(server.store().where("my_material", "user_id", "1"));
        rows.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        List<String> uids = new ArrayList<>();
        for (com.google.gson.JsonObject row : rows) {
            uids.add(Store.str(row, "material_id"));
        }
        return uids;
    }

    @Test
    public void reorderAndDeleteChangeTheServersList() throws Exception {
        Intent intent = new Intent().putExtra("url", "material/mine");
        MineMaterialActivity activity = Robolectric.buildActivity(MineMaterialActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content_list);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals(3, adapter.getData().size());

        // edit mode, drag the last material to the front, leave edit mode: the order is sent
        activity.findViewById(R.id.tv_menu_text).performClick();
        Collections.swap(adapter.getData(), 2, 0);
        activity.findViewById(R.id.tv_menu_text).performClick();
        waitFor(() -> serverOrder().get(0).equals("103"));
        assertEquals("[103, 102, 101]", serverOrder().toString());

        // edit mode, check one material, delete it
        activity.findViewById(R.id.tv_menu_text).performClick();
        ((JsonObject) adapter.getData().get(1)).put("isCheck", true);
        activity.findViewById(R.id.tv_select_delete).performClick();
        waitFor(() -> serverOrder().size() == 2 && adapter.getData().size() == 2);
        assertEquals("[103, 101]", serverOrder().toString());
        assertEquals(2, adapter.getData().size());
    }
}
