/*
 * Search result list that also offers a new-topic button and listens for order events. initView
 * finds the button, onDataLoaded shows it only when the response has post_info, and a tap opens
 * TopicPostActivity with that JSON. Result code 5 and finish message 5 are handled here instead of
 * in the base class: the result opens TopicPostActivity at the returned post_url, and the finish
 * only calls stopLoading. The fragment stays registered with EventBus from onCreate to onDestroy,
 * and each OrderEvent calls setLoading(false).
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalsaro.R;
import com.zalsaro.common.ParentListFragment;
import com.zalsaro.event.OrderEvent;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.study.course.SearchListActivity;
import com.zalsaro.ui.activity.topic.TopicPostActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchListFragment extends ParentListFragment {

    /**
     * Set in initView from the layout given by updateListView; onDataLoaded relies on it being
     * non-null.
     */
    private ImageView ivNewTopic;

    @Override
    protected void initView(View view) {
        setEmptyText("没有数据，请刷新后重试！");
        ivNewTopic = (ImageView) view.findViewById(R.id.new_topic);
    }

    @Override
    public void onItemClicked(View view, int position, long id, JsonObject json) {

    }

    @Override
    public void onDataLoaded(JsonObject root) {
        super.onDataLoaded(root);
        final JsonObject postInfo = root.getJsonObject("post_info");
        if (postInfo != null) {
            ivNewTopic.setVisibility(View.VISIBLE);
            ivNewTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TopicPostActivity.class);
                    intent.putExtra("post_info", postInfo.toString());
                    startActivity(intent);
                }
            });
        } else {
            ivNewTopic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onJsonResult(JsonObject json, int failid) {
        // json must be non-null for code 5, since post_url is read without a check. Other codes go
        // to the base class first, and then the host's search bar follows show_search, which needs
        // a SearchListActivity host.
        if (failid == 5) {
            Intent intent = new Intent(getActivity(), TopicPostActivity.class);
            intent.putExtra("url", json.get("post_url"));
            startActivity(intent);
        } else {
            super.onJsonResult(json, failid);
            if (json != null) {
                SearchListActivity activity = (SearchListActivity) getHostActivity();
                if (activity != null) {
                    activity.setSearchVisible(json.getBool("show_search"));
                }
            }
        }

    }

    @Override
    public boolean onRequestFinish(int message) {
        boolean flag;
        // For message 5, stopLoading runs and true is returned without the base class seeing the
        // message. Any other value gets the base class's answer.
        if (message == 5) {
            stopLoading();
            flag = true;
        } else {
            flag = super.onRequestFinish(message);
        }
        return flag;
    }

    @Override
    protected void loadLazyData() {
        // The first lazy load passes true, while the OrderEvent handler below passes false.
        setLoading(true);
    }

    /**
     * Default thread mode, so the handler runs on whichever thread posted the event.
     */
    @Subscribe
    public void handleRefresh(OrderEvent orderEvent) {
        setLoading(false);
    }

    @Override
    protected int updateListView() {
        return R.layout.topic_list_fragment_view;
    }

    @Override
    protected UrlHelper createUrlHelper() {
        return new UrlHelper(url, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events still arrive while the fragment is paused
        // or stopped.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchListFragment");
    }
}
