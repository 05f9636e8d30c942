/*
 * Exercises the materials home fragment, hosted in a plain activity. It covers filtering by a
 * subject through its tab panel, filtering by posting the panel's event straight onto the
 * EventBus, and searching by title in the search screen. Each filter test first waits for the
 * content list's adapter, two filter tabs and at least three items, which is the unfiltered list
 * from the server.
 */
package com.zalsaro.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.study.course.SearchListActivity;
import com.zalsaro.ui.fragment.MaterialNewFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialHomeTest extends ServerTest.LoggedIn {

    @Test
    public void subjectOptionTappedInItsPanelFiltersTheList() throws Exception {
        FragmentActivity host = host(MaterialNewFragment.newInstance("资料"));
        final RecyclerView list = host.findViewById(R.id.rv_content_list);
        final LinearLayout tabs = host.findViewById(R.id.ll_filter_tab_container);
        // Polls until the first load has finished, because clicking a tab earlier could act on an
        // empty tab bar.
        waitUntil(() -> list.getAdapter() != null && tabs.getChildCount() == 2 && list.getAdapter().getItemCount() >= 3);

        // Tab 0 opens the subject pop panel; its list rv_pop_content can only be found on the host
        // after this click.
        tabs.getChildAt(0).performClick();
        final RecyclerView panel = host.findViewById(R.id.rv_pop_content);
        waitUntil(() -> data(panel).size() == 1);
        // RecyclerView creates row views only during layout, so the panel is measured and laid out
        // in a phone-sized box before findText can find the option row.
        panel.measure(0, 0);
        panel.layout(0, 0, 1080, 1920);
        findText(panel, "数学").performClick();
        // Two materials remain, and they must appear in the order the server returns them.
        waitUntil(() -> data(list).size() == 2);
        assertEquals("高等数学同步练习", data(list).get(0).get("title"));
        assertEquals("线性代数习题集", data(list).get(1).get("title"));
    }

    @Test
    public void filterShowsTheServersFilteredList() throws Exception {
        FragmentActivity host = host(MaterialNewFragment.newInstance("资料"));
        final RecyclerView list = host.findViewById(R.id.rv_content_list);
        final LinearLayout tabs = host.findViewById(R.id.ll_filter_tab_container);
        waitUntil(() -> list.getAdapter() != null && tabs.getChildCount() == 2 && list.getAdapter().getItemCount() >= 3);
        assertEquals(2, tabs.getChildCount());

        // the subject tab's option "英语", as its pop panel hands it on
        JsonObject english = new JsonObject();
        english.put("uid", "2");
        english.put("title", "英语");
        english.put("type", "subject");
        // Posting the event directly skips the panel's UI; the fragment then reloads the list from
        // the server with the subject filter.
        EventBus.getDefault().post(new CommenEvent<>(33, english));
        final com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // The adapter's data is polled because the list is replaced only when the filtered
        // response arrives.
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals(1, adapter.getData().size());
        assertEquals("英语阅读精练", ((JsonObject) adapter.getData().get(0)).get("title"));
    }

    @Test
    public void searchListsOnlyTheMaterialsWhoseTitleHoldsTheWords() throws Exception {
        final FragmentActivity host = host(MaterialNewFragment.newInstance("资料"));
        // The search area gets its click listener only after the fragment has loaded, so an
        // earlier click would start nothing.
        waitUntil(() -> host.findViewById(R.id.tv_material_search_area).hasOnClickListeners());
        host.findViewById(R.id.tv_material_search_area).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), next.getComponent().getClassName());
        final SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, next).setup().get();
        // Three rows means the search screen first shows the whole list, before any keyword is
        // entered.
        waitUntil(() -> data((RecyclerView) search.findViewById(R.id.rv_content_list)).size() == 3);

        ((EditText) search.findViewById(R.id.keyword)).setText("线性");
        // The start button sends the keyword, and only one title contains it.
        search.findViewById(R.id.start).performClick();
        waitUntil(() -> data((RecyclerView) search.findViewById(R.id.rv_content_list)).size() == 1);
        assertNotNull(findText(search.findViewById(R.id.rv_content_list), "线性代数习题集"));
    }
}
