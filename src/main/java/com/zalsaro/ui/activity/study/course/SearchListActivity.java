/*
 * Shows one server list in fl_search_list and swaps in a new fragment each time a search runs. The
 * "search" extra decides both whether the bar shows and which fragment kind is built. The stored
 * base url means each search adds a single keyword param to the original address, so searches do
 * not pile up keywords.
 */
package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.fragment.MineTopicFragment;
import com.zalsaro.ui.fragment.SearchContentFragment;
import com.zalsaro.ui.fragment.SearchListFragment;
import com.zalsaro.widget.CommonSearchView;

/**
 * A server list (extras "title", "url") in one fragment: with "search" a searchable result list
 * (SearchContentFragment, also given "search_feedback" and "type"), for the user's own lists
 * (my_pub, my_reply, my_mark) MineTopicFragment, else the topic list SearchListFragment. A search
 * reloads the list with the "keyword" param; the lists show or hide the search bar.
 */
public class SearchListActivity extends CommonActivity {

    private CommonSearchView searchView;
    /**
     * Base list address from the "url" extra; every search starts from it.
     */
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        searchView = (CommonSearchView) findViewById(R.id.search);
        searchView.setOnSearchListener(new CommonSearchView.OnSearchListener() {
            @Override
            public void onSearchClicked() {
                // A click on the search bar's search control closes this screen.
                finish();
            }

            @Override
            public void onSearch(String key) {
                // Example: base "topic/list" and key "java" give "topic/list?keyword=java", while
                // base "topic/list?page=1" gives "topic/list?page=1&keyword=java". An empty key
                // reloads the base.
                showList(TextUtils.isEmpty(key) ? url : url + (url.contains("?") ? "&" : "?") + "keyword=" + key);
            }
        });
        setSearchVisible(getIntent().getBooleanExtra("search", false));
        showList(url);
    }

    private void showList(String listUrl) {
        Fragment fragment;
        if (getIntent().getBooleanExtra("search", false)) {
            fragment = SearchContentFragment.newInstance(listUrl,
                    getIntent().getBooleanExtra("search_feedback", false), getIntent().getStringExtra("type"));
        } else if (isMine(listUrl)) {
            fragment = MineTopicFragment.newInstance(listUrl);
        } else {
            fragment = new SearchListFragment();
            Bundle args = new Bundle();
            args.putString("url", listUrl);
            fragment.setArguments(args);
        }
        // commitNow runs the replace at once, so the fragment is attached before the visible hint
        // is set on the next line. The replace drops the previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_list, fragment).commitNow();
        fragment.setUserVisibleHint(true);
    }

    private static boolean isMine(String listUrl) {
        // True when any param key UrlHelper reads from listUrl starts with "my_", e.g.
        // "topic/list?my_pub=1". A url with no such key gets the topic list.
        for (String key : new UrlHelper(listUrl).getCommonParams().keySet()) {
            if (key.startsWith("my_")) {
                return true;
            }
        }
        return false;
    }

    public void setSearchVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the list takes the bar's space.
        searchView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
