/*
 * Shows one word's option details as a list that loads lazily and can be refreshed by pulling
 * down, retried by tapping, or reloaded on events. onCreateView inflates the layout, registers
 * with EventBus, wires the views and reads the option bean from the arguments. onViewCreated then
 * sets dataLoaded and calls loadLazyData, which fetches only when dataLoaded, needLoad and
 * userVisible are all true. loadData sends the bean's URL with a stored "except" value, and its
 * callbacks fill the adapter or switch to the error or empty view. onDestroyView resets the flags
 * and unregisters, so a recreated view loads again.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.adapter.WordOptionListAdapter;
import com.zalsaro.common.CommonLazyLoadFragment;
import com.zalsaro.entity.bean.OptionDetailBean;
import com.zalsaro.entity.bean.WordOptionBean;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.event.OptionSettingEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.GsonUtils;
import com.zalsaro.util.MyLog;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.widget.CustomSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordOptionFragment extends CommonLazyLoadFragment {


    public static final String TAG = WordOptionFragment.class.getSimpleName();

    private RecyclerView recyclerView;

    private CustomSwipeRefreshLayout optionSwipeRefresh;

    private LinearLayout errorArea;
    private TextView errorView;

    /**
     * Must run before any load, since every load callback touches these views and the adapter.
     */
    private void initOptionViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_word_option_content);
        optionSwipeRefresh = (CustomSwipeRefreshLayout) view.findViewById(R.id.srf_option);
        errorArea = (LinearLayout) view.findViewById(R.id.ll_error_area);
        errorView = (TextView) view.findViewById(R.id.tv_error_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getHostActivity(), DividerItemDecoration.VERTICAL));


        // The same adapter stays for the life of the view, and each load replaces its beans.
        adapter = new WordOptionListAdapter(getHostActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast assumes the parent fragment is a WordDetailFragment, and any scroll
                // turns off the parent's own swipe layout so it does not compete with this list's.
                super.onScrolled(recyclerView, dx, dy);
                ((WordDetailFragment) getParentFragment()).mSwipeLayout.setEnabled(false);

                // pull-to-refresh only while the list is scrolled to its top
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                // For example, a first child top of -12 disables the refresh gesture and a top of
                // 0 enables it, as does an empty list.
                optionSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });


        optionSwipeRefresh.setColorSchemeResources(R.color.color_05c0fd);
        optionSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // needLoad is set even when the bean is null, so a later loadLazyData can still
                // fetch.
                needLoad = true;
                if (optionBean != null) {
                    loadData();
                }
            }
        });

    }

    private WordOptionBean optionBean;
    private WordOptionListAdapter adapter;

    /**
     * The fragment must be created with an arguments bundle holding "option_bean", because
     * getArguments is not checked for null.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        optionBean = (WordOptionBean) arguments.getSerializable("option_bean");
    }

    private void showError() {
        recyclerView.setVisibility(View.INVISIBLE);
        errorArea.setVisibility(View.VISIBLE);
        errorView.setText("加载失败，下拉重试");
        // Tapping the error area retries the fetch, or shows the error again if there is still no
        // bean.
        errorArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionBean != null) {
                    loadData();
                } else {
                    showError();
                }
            }
        });
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        errorArea.setVisibility(View.INVISIBLE);
    }

    public void loadData() {

        String tips = PrefHelper.getString("word_option_except");
        // loadData(helper) runs before the "except" parameter is added, so that value is set after
        // whatever the overload adds.
        UrlHelper helper = new UrlHelper(optionBean.getUrl());
        loadData(helper);
        helper.putParam("except", tips);
        new HttpHelper(getHostActivity()).execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int index) {

                // The content is shown first, so an empty result then switches to the empty view
                // through showEmpty.
                showContent();

                MyLog.logWarning(TAG, json.toString());

                hideRefresh();

                List<OptionDetailBean> list = GsonUtils.fromJsonArray( json.get("list"), OptionDetailBean.class);
                int maxLine = json.getInt("max_line");
                if (list == null || list.size() <= 0) {
                    showEmpty();
                }
                adapter.setMaxLines(maxLine);
                // setBeans runs even when the list is null or empty, after the empty view is
                // shown.
                adapter.setBeans(list);
            }

            @Override
            public boolean onRequestFinish(int index) {
                MyLog.logVerbose(TAG, "" + index);
                hideRefresh();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject cache, int index, boolean fromCache) {
                MyLog.logInfo(TAG, cache.toString());
                hideRefresh();
                // Any state value other than 3 switches to the error view.
                if (cache.getInt("state") != 3) {
                    showError();
                }
                return false;
            }
        });
    }

    @Override
    public void onDataLoaded(JsonObject object) {
        super.onDataLoaded(object);

        showContent();

        MyLog.logWarning(TAG, object.toString());

        hideRefresh();

        List<OptionDetailBean> list = GsonUtils.fromJsonArray( object.get("list"), OptionDetailBean.class);
        int maxLine = object.getInt("max_line");
        if (list == null || list.size() <= 0) {
            showEmpty();
        }
        adapter.setMaxLines(maxLine);
        adapter.setBeans(list);
    }


    @Override
    protected void loadLazyData() {
        // All three flags must be set: dataLoaded by onViewCreated, needLoad by a refresh, an
        // event or a destroyed view, and userVisible by the base class.
        if (!dataLoaded || !needLoad || !userVisible) {
            return;
        }

        if (optionBean != null) {
            optionSwipeRefresh.setRefreshing(true);
            loadData();
        } else {
            showError();
        }
        // Cleared even when the error view is shown, so no further fetch runs until a refresh, an
        // event or a new view sets needLoad again.
        needLoad = false;
    }

    public void hideRefresh() {
        // The null check lets this run before initOptionViews has set the layout.
        if (optionSwipeRefresh != null) {
            optionSwipeRefresh.setRefreshing(false);
        }
    }

    public void showEmpty() {
        recyclerView.setVisibility(View.INVISIBLE);
        errorArea.setVisibility(View.VISIBLE);
        errorView.setText("本单词条目无内容哦！");
        // Clearing the listener stops a tap from retrying, unlike the error view.
        errorArea.setOnClickListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_option, container, false);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        initOptionViews(view);
        readArguments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next onViewCreated fetch again.
        needLoad = true;
        dataLoaded = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataLoaded = true;
        loadLazyData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(OptionSettingEvent event) {
        // New settings are fetched now if the page is visible, otherwise on the next visibility
        // change.
        needLoad = true;
        loadLazyData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(CommenEvent event) {
        // Only events with code 8 redraw the list, and only after the adapter exists.
        if (event.getCode() == 8) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
