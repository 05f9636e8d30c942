/*
 * Shows one paged list of topics for a board tab, requesting the "url" argument through the base
 * list fragment with load-more enabled. It makes no request on start, so loads come from setSort,
 * from a code-18 event or from the base class. Replies tagged 5 open TopicPostActivity with the
 * returned "post_url" instead of feeding the list.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.zalsaro.common.BaseListFragment;
import com.zalsaro.controller.BaseController;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.topic.TopicPostActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicListFragment extends BaseListFragment<BaseController> {


    public static TopicListFragment newInstance(String url) {

        Bundle args = new Bundle();
        args.putString("url", url);
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDataLoaded(JsonObject json) {
        super.onDataLoaded(json);
        final JsonObject postInfo = json.getJsonObject("post_info");


    }

    @Override
    public void onJsonResult(JsonObject json, int key) {
        // Key 5 is handled here and not by the list, and onRequestFinish also handles 5 itself by
        // hiding the progress and returning true.
        if (key == 5) {
            Intent intent = new Intent(getActivity(), TopicPostActivity.class);
            intent.putExtra("url", json.get("post_url"));

            startActivity(intent);

        } else {
            super.onJsonResult(json, key);
        }

    }

    @Override
    protected void addLoadMoreParams(Map<String, String> params, JsonObject lastJson) {
        super.addLoadMoreParams(params, lastJson);
        // The next page is requested after the "uid" of the last loaded item, passed as "last_id".
        params.put("last_id", lastJson.get("uid"));
    }

    @Override
    public boolean onRequestFinish(int code) {
        if (code == 5) {
            hideProgress();
            return true;
        } else {
            return super.onRequestFinish(code);
        }

    }

    /**
     * Called by TopicContentFragment.refresList; it sets "sort" on the request parameters and
     * reloads.
     */
    public void setSort(String sort) {
        urlHelper.putParam("sort", sort);
        setLoading(true);
    }

    @Override
    protected boolean isRequestOnStart() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TopicListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicListFragment");
    }

    @Override
    protected void initData() {
        // Pull-to-refresh is off for the list itself. removeItemDecorationAt(0) expects a
        // decoration at index 0, and RecyclerView throws if there is none.
        swipeRefresh.setEnabled(false);
        mRvContentList.removeItemDecorationAt(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refresList(CommenEvent commenEvent) {

        // Every registered list page reloads on code 18; because the subscription is sticky, the
        // last such event is also delivered on registration.
        if (commenEvent.getCode() == 18) {

            setLoading(true);
        }
    }

    @Override
    protected String getRequestUrl() {
        return url;
    }
}
