/*
 * Covers the user's own materials list: ticking and deleting one, reordering by swapping adapter
 * data, and adding a material from the chapter screen. serverOrder reads user 1's my_material rows
 * from the server store, sorts them by their sort field and returns their material ids. Each test
 * compares that order with what the screen did. The menu text toggles edit mode, and leaving edit
 * mode is what sends a new order.
 */
package com.zalsaro.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Store;
import com.zalsaro.ui.activity.MineMaterialActivity;
import com.zalsaro.ui.activity.study.course.ChapterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineMaterialTest extends ServerTest.LoggedIn {

    /**
     * Sorts a new list so the store's own list keeps its order; for example, rows for 101, 102 and
     * 103 with sort values 3, 1 and 2 give [102, 103, 101].
     */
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
    public void oneTickedMaterialIsTheOneDeleted() throws Exception {
        Intent intent = new Intent().putExtra("url", "material/mine");
        MineMaterialActivity activity = Robolectric.buildActivity(MineMaterialActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content_list);
        waitUntil(() -> data(list).size() == 3);

        // In edit mode a row click ticks the row's checkbox, as the assertion below shows.
        activity.findViewById(R.id.tv_menu_text).performClick();
        // Rows exist only after layout; the second measure and layout rebind the clicked row, so
        // its checkbox shows the new state.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_check)).isChecked());
        activity.findViewById(R.id.tv_select_delete).performClick();
        waitUntil(() -> serverOrder().size() == 2 && data(list).size() == 2);
        // Starting from 101, 102 and 103, deleting position 1 leaves 101 and 103.
        assertEquals("[101, 103]", serverOrder().toString());
    }

    @Test
    public void reorderAndDeleteChangeTheServersList() throws Exception {
        Intent intent = new Intent().putExtra("url", "material/mine");
        MineMaterialActivity activity = Robolectric.buildActivity(MineMaterialActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content_list);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 3);
        assertEquals(3, adapter.getData().size());

        // edit mode, drag the last material to the front, leave edit mode: the order is sent
        activity.findViewById(R.id.tv_menu_text).performClick();
        // Swapping positions 0 and 2 turns 101, 102, 103 into 103, 102, 101, in place of a drag
        // gesture.
        Collections.swap(adapter.getData(), 2, 0);
        activity.findViewById(R.id.tv_menu_text).performClick();
        // Waits for the first id to change, because the order is sent only when edit mode is left.
        waitUntil(() -> serverOrder().get(0).equals("103"));
        assertEquals("[103, 102, 101]", serverOrder().toString());

        // edit mode, check one material, delete it
        activity.findViewById(R.id.tv_menu_text).performClick();
        ((JsonObject) adapter.getData().get(1)).put("isCheck", true);
        // The item at position 1 (102) was ticked by setting isCheck, without a click, so the
        // delete leaves 103 and 101.
        activity.findViewById(R.id.tv_select_delete).performClick();
        waitUntil(() -> serverOrder().size() == 2 && adapter.getData().size() == 2);
        assertEquals("[103, 101]", serverOrder().toString());
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void chapterScreenAddsTheMaterialToMyMaterials() throws Exception {
        // Removing 102 first makes the chapter screen offer the add action for it.
        server.store().remove("my_material", "material_id", "102");
        ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class,
                new Intent().putExtra("url", "material/chapter?uid=102")).setup().get();
        final View add = chapter.findViewById(R.id.ll_material_opterate);
        waitUntil(() -> add.getVisibility() == View.VISIBLE);
        assertEquals("添加资料", ((TextView) chapter.findViewById(R.id.tv_material_operate)).getText().toString());
        add.performClick();
        // The added material goes to the end of the server order, so the mine list later shows 102
        // third.
        waitUntil(() -> serverOrder().contains("102"));

        MineMaterialActivity mine = Robolectric.buildActivity(MineMaterialActivity.class,
                new Intent().putExtra("url", "material/mine")).setup().get();
        final RecyclerView list = mine.findViewById(R.id.rv_content_list);
        waitUntil(() -> data(list).size() == 3);
        assertEquals("102", data(list).get(2).get("uid"));
    }
}
