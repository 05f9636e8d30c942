/*
 * Drives a paged list fragment against the test server through a small subclass of the base list
 * fragment. Its route pages the store's item table. The show helper passes the route as the url
 * argument, sets the visible hint, hosts the fragment and waits for the first reply. The scroll
 * test then forces a layout so the list reaches its end and asks for the next page, which is keyed
 * by the last loaded item's uid.
 */
package com.zalsaro.common;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.controller.BaseController;
import com.zalsaro.server.Reply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A paged list page: first page from the server, the next on scrolling to the end, the empty page when there is nothing. */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest extends ServerTest {

    /** A list page as the app's topic lists make one: paged by the last item's uid. */
    public static class ItemListFragment extends BaseListFragment<BaseController> {
        @Override
        protected void initData() {
        }

        /**
         * Turned on so that reaching the end of the list asks for another page; the scroll test
         * depends on it.
         */
        @Override
        protected boolean isLoadMoreEnabled() {
            return true;
        }

        @Override
        protected String getRequestUrl() {
            return url;
        }

        /**
         * Sends the uid of the last loaded row as last_id, so the next request names where the
         * previous page stopped; rows get their uid from the store insert in the scroll test.
         */
        @Override
        protected void addLoadMoreParams(Map<String, String> params, com.zalsaro.network.JsonObject lastJson) {
            params.put("last_id", lastJson.get("uid"));
        }
    }

    @Before
    public void addItemRoute() {
        // Registered before every test, so both tests hit the same route; with no rows inserted
        // the first page comes back empty.
        server.route("items/list", req -> Reply.page(req, req.store().table("item")));
    }

    private ItemListFragment show() throws InterruptedException {
        ItemListFragment fragment = new ItemListFragment();
        Bundle args = new Bundle();
        args.putString("url", "items/list");
        fragment.setArguments(args);
        fragment.setUserVisibleHint(true);
        host(fragment);
        waitForServer();
        return fragment;
    }

    @Test
    public void loadsFirstPageThenNextOnScrollToEnd() throws Exception {
        // Fifteen items: a first page of ten leaves five, so the totals of 10 and then 15 show
        // exactly one extra page.
        for (int i = 1; i <= 15; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("show_type", "list_topic");
            item.addProperty("title", "item " + i);
            server.store().insert("item", item, "uid");
        }
        ItemListFragment fragment = show();
        assertEquals(10, fragment.adapter.getData().size());

        RecyclerView list = fragment.mRvContentList;
        // Scrolling alone lays out nothing under Robolectric; measure and layout bind the last
        // rows, so the end of the list is reached and the next page is requested.
        list.scrollToPosition(fragment.adapter.getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        waitForServer();
        assertEquals(15, fragment.adapter.getData().size());
        // Index 14 is the last of 15 rows, so the second page was appended after the first in
        // insertion order.
        assertEquals("item 15", ((com.zalsaro.network.JsonObject) fragment.adapter.getData().get(14)).get("title"));
    }

    @Test
    public void showsEmptyPageWhenServerHasNone() throws Exception {
        ItemListFragment fragment = show();
        assertEquals(0, fragment.adapter.getData().size());
        // The tip is looked up in the adapter's empty view, not in the fragment's own layout.
        TextView tip = (TextView) fragment.adapter.getEmptyView().findViewById(R.id.tv_empty_tip);
        assertEquals(fragment.getString(R.string.empty_page_tip), tip.getText().toString());
    }
}
