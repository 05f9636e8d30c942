/*
 * Lists comments on a news article through BaseListFragment. onCreate builds the request url once
 * from the host activity's extras. Each page after the first is requested with the uid of the last
 * loaded item. Every load is passed to the optional DataChangeListener after the base class has
 * handled it.
 */
package com.zalsaro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalsaro.common.BaseListFragment;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.general.NewsBaseViewActivity;

import java.util.Map;

/**
 * The comments under the news article of the activity's "uid" / "url" extras (news/replies),
 * paged by the last uid; each load reports reply_count to the activity, and a comment posted
 * (the activity forwards its OK result here) reloads them.
 */
public class NewsCommentFragment extends BaseListFragment {

    /**
     * Optional. When null, loads are not reported to anyone.
     */
    private NewsBaseViewActivity.DataChangeListener dataChangeListener;

    public void setDataChangeListener(NewsBaseViewActivity.DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the "uid" extra unless a non-empty "url" extra is present. In that
        // case its news_id parameter wins. For example, a url carrying news_id=42 gives
        // "news/replies?news_id=42" whatever "uid" holds.
        String newsId = getActivity().getIntent().getStringExtra("uid");
        String newsUrl = getActivity().getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(newsUrl)) {
            newsId = new UrlHelper(newsUrl).getCommonParams().get("news_id");
        }
        url = "news/replies?news_id=" + newsId;
    }

    @Override
    public void onDataLoaded(JsonObject data) {
        // The base class processes the page first, then the listener receives the same raw data.
        super.onDataLoaded(data);
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // An OK result from the activity reloads the list, so a newly posted comment appears.
            setLoading(true);
        }
    }

    @Override
    protected void addLoadMoreParams(Map params, JsonObject lastItem) {
        // The uid of the last loaded reply becomes last_id, so the next page starts after it.
        params.put("last_id", lastItem.get("uid"));
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isMultiType() {
        return false;
    }

    @Override
    protected String getAdapterType() {
        return "define_reply_item";
    }

    @Override
    protected String getRequestUrl() {
        return url;
    }

    @Override
    protected void initData() {
    }
}
