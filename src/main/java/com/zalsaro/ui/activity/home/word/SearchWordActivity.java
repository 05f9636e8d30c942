/*
 * Sends each keyword from the CommonSearchView as the "keyword" parameter to the address in the
 * "url" extra, and passes the returned "list" array to SearchWordAdapter for the RecyclerView.
 * Tapping a result opens that result's own action and url through Utils.openAction, and the search
 * view's click callback closes the screen.
 */
package com.zalsaro.ui.activity.home.word;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalsaro.R;
import com.zalsaro.adapter.SearchWordAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.database.HS_dict_word;
import com.zalsaro.entity.bean.SearchWordResultBean;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.GsonUtils;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CommonSearchView;
import com.zalsaro.widget.CustomToast;

/**
 * Word search: sends the keyword to the "url" extra and lists the words found; a found word opens
 * through its action.
 */
public class SearchWordActivity extends CommonActivity {

    /**
     * Created in onCreate and given new results by each search response.
     */
    private SearchWordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_word;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonSearchView searchView = (CommonSearchView) findViewById(R.id.sv_search_word);
        searchView.setHint(getIntent().getStringExtra("hint"));
        searchView.setOnSearchListener(new CommonSearchView.OnSearchListener() {
            // This callback closes the screen rather than starting a search; searches arrive
            // through onSearch.
            @Override
            public void onSearchClicked() {
                finish();
            }

            @Override
            public void onSearch(String realKeyword) {
                search(realKeyword);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_search_word);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchWordAdapter(this);
        adapter.setItemClickListener(new SearchWordAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position, String title, String content, int marked, HS_dict_word word, String url, String action) {
                // Only the action and url of the tapped item are used; the other arguments are
                // ignored here.
                Utils.openAction(getActivity(), action, url);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void search(String keyword) {
        // Each search builds a fresh UrlHelper from the same base address, so only the current
        // keyword is added.
        UrlHelper helper = new UrlHelper(getIntent().getStringExtra("url"));
        helper.putParam("keyword", keyword);
        new HttpHelper(this).execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int requestCode) {
                // The "list" field is parsed into SearchWordResultBean items, which are handed to
                // the adapter.
                adapter.setResults(GsonUtils.fromJsonArray(json.get("list"), SearchWordResultBean.class));
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isResponseCodeOk) {
                // Here the server's "msg" is shown and the list is left as it was.
                CustomToast.show(json.get("msg"));
                return false;
            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                return false;
            }
        });
    }
}
