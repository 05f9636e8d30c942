/*
 * Shows a paged search result list and adapts its extra controls to each response. newInstance
 * packs url, search_feedback and type into the arguments, and onDataLoaded reads them back after
 * each load to decide three things. It may install an empty view with an action button for barcode
 * or feedback searches. When type is "add_material" it preselects every item and adds a commit
 * button that posts the checked items over EventBus. When the response has post_info it shows a
 * floating post button. onJsonResult sends code 5 straight to TopicPostActivity and otherwise lets
 * the base class handle the response before toggling the host's search bar, and load-more requests
 * carry the last item's uid.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalsaro.R;
import com.zalsaro.common.BaseListFragment;
import com.zalsaro.entity.SelectResult;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.event.OrderEvent;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.study.course.SearchListActivity;
import com.zalsaro.ui.activity.topic.TopicPostActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchContentFragment extends BaseListFragment {

    public SearchContentFragment() {

    }

    /**
     * Arguments are the only carrier of these values; onDataLoaded reads search_feedback and type
     * back from them and falls back to false and an empty type when there are no arguments.
     */
    public static SearchContentFragment newInstance(String url, boolean searchFeedback, String type) {
        SearchContentFragment listFragment = new SearchContentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putBoolean("search_feedback", searchFeedback);
        arguments.putString("type", type);
        listFragment.setArguments(arguments);
        return listFragment;
    }

    @Override
    public void onDataLoaded(JsonObject root) {
        // The base class handles the list data first, and everything below only reacts to root, so
        // root must be non-null.
        super.onDataLoaded(root);
        //初始化emptyView
        final JsonObject hint;
        boolean searchFeedback;
        String type;
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchFeedback = arguments.getBoolean("search_feedback");
            type = arguments.getString("type");
        } else {
            searchFeedback = false;
            type = "";
        }
        // The empty view is installed only when the request carried a barcode parameter or
        // feedback was asked for, and the page came back with no items. For example, a barcode
        // search with 0 items installs it, while a keyword search without feedback never does.
        if ((urlHelper.getCommonParams().containsKey("barcode") || searchFeedback) && root.getList().size() <= 0) {
            View emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_mine_exam_empty, null);
            adapter.setEmptyView(emptyView);
            Button emptyAction = (Button) emptyView.findViewById(R.id.btn_action_empty);
            if (emptyAction != null) {
                // The button is shown first and hidden again below when the response has no hint,
                // so its final visibility follows the hint.
                emptyAction.setVisibility(View.VISIBLE);
                hint = root.getJsonObject("hint");
                if (hint != null) {
                    emptyAction.setText(hint.get("title"));
                    emptyAction.setVisibility(View.VISIBLE);
                    // hint is final so the listener can still read its action and action_url when
                    // tapped, after this method has returned.
                    emptyAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.openAction(getHostActivity(), hint.get("action"), hint.get("action_url"));
                        }
                    });
                } else {
                    emptyAction.setVisibility(View.GONE);
                }
            }
        }
        // Only the add_material mode turns the list into a picker, and an empty result adds no
        // footer.
        if (TextUtils.equals(type, "add_material")) {
            if (root.getList().size() > 0) {
                final List<JsonObject> items = root.getList();
                for (JsonObject item : items) {
                    // Every item starts checked, so pressing the button without unchecking
                    // anything sends all of them.
                    item.put("extend", true);
                    item.put("isCheck", true);
                }
                adapter.notifyDataSetChanged();
                // The footer is cleared first so that a later call does not stack a second commit
                // button beside the first.
                llFootContainer.removeAllViews();
                Button commit = new Button(getHostActivity());
                commit.setBackground(getResources().getDrawable(R.drawable.blue_bg_shape_radius));
                // The button is full width and 48dp tall, with 20dp side margins and 10dp above
                // and below, each converted to pixels for the host's density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(getHostActivity(), 48.0F));
                layoutParams.leftMargin = Utils.dp2px(getHostActivity(), 20.0F);
                layoutParams.rightMargin = Utils.dp2px(getHostActivity(), 20.0F);
                layoutParams.topMargin = Utils.dp2px(getHostActivity(), 10.0F);
                layoutParams.bottomMargin = Utils.dp2px(getHostActivity(), 10.0F);
                commit.setTextColor(Utils.getColor(R.color.white));
                commit.setGravity(Gravity.CENTER);
                commit.setText("添加资料");
                // The listener holds the items list from this load and reads each item's isCheck
                // when tapped, not when the button is built.
                commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // keep the checked items, map them to results and post them as one list
                        Observable.from(items)
                                .filter(new Func1<JsonObject, Boolean>() {
                                    @Override
                                    public Boolean call(JsonObject jsonObject) {
                                        return jsonObject.getBool("isCheck");
                                    }
                                })
                                .map(new Func1<JsonObject, SelectResult>() {
                                    @Override
                                    public SelectResult call(JsonObject jsonObject) {
                                        return new SelectResult(jsonObject.get("uid"), jsonObject.get("title"), "");
                                    }
                                })
                                .toList()
                                .subscribe(new Action1<List<SelectResult>>() {
                                    @Override
                                    public void call(List<SelectResult> resultList) {
                                        // With nothing checked, a toast asks for a selection and
                                        // the screen stays open. Otherwise the list is posted as
                                        // event 53 before the host is finished. For example, 5
                                        // items with 2 checked post a list of 2 SelectResults that
                                        // carry uid and title and an empty third value.
                                        if (resultList.size() <= 0) {
                                            CustomToast.show("请选择添加的资料");
                                        } else {
                                            EventBus.getDefault().post(new CommenEvent<List<SelectResult>>(53, resultList));
                                            getHostActivity().finish();
                                        }

                                    }
                                });

                    }
                });
                llFootContainer.setVisibility(View.VISIBLE);
                llFootContainer.addView(commit, layoutParams);

            }
        }
        // post_info is final so the float button's listener can hand it on as a JSON string to
        // TopicPostActivity.
        final JsonObject postInfo = root.getJsonObject("post_info");
        // mIvBaseFloat comes from the base class and may be null, in which case post_info is
        // ignored. Otherwise the button is visible exactly when this response has post_info.
        if (mIvBaseFloat != null) {
            if (postInfo != null) {
                mIvBaseFloat.setVisibility(View.VISIBLE);
                mIvBaseFloat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TopicPostActivity.class);
                        intent.putExtra("post_info", postInfo.toString());
                        startActivity(intent);
                    }
                });
            } else {
                mIvBaseFloat.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here and page start in onResume are paired, so each visible span is timed under
        // the name SearchListFragment.
        MobclickAgent.onPageEnd("SearchListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchListFragment");
    }

    @Override
    protected String getRequestUrl() {
        return url;
    }

    @Override
    protected void initData() {
        setAutoLoadEnabled(true);
    }

    @Override
    public void onJsonResult(JsonObject json, int failid) {
        Log.i("smlllllll", "onSucceed：扫码搜索结果：" + String.valueOf(json) + "，扫码搜索结果code：" + failid);
        // Code 5 skips the base handling entirely: the response's post_url opens TopicPostActivity
        // instead of filling the list, so json must be non-null for this code.
        if (failid == 5) {
            Intent intent = new Intent(getActivity(), TopicPostActivity.class);
            intent.putExtra("url", json.get("post_url"));
            startActivity(intent);
        } else {
            super.onJsonResult(json, failid);
            if (json != null) {
                // The host must be a SearchListActivity, or this cast throws. The response's
                // show_search flag decides whether its search bar is visible.
                SearchListActivity activity = (SearchListActivity) getHostActivity();
                if (activity != null) {
                    activity.setSearchVisible(json.getBool("show_search"));
                }
            }
        }
    }

    @Override
    protected void addLoadMoreParams(Map params, JsonObject lastItem) {
        super.addLoadMoreParams(params, lastItem);
        // The next page is keyed by the uid of the last item shown, so lastItem must not be null.
        params.put("last_id", lastItem.get("uid"));
    }

    /**
     * The event's contents are not read; only its arrival, delivered on the main thread, triggers
     * setLoading(false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefresh(OrderEvent orderEvent) {
        setLoading(false);
    }
}
