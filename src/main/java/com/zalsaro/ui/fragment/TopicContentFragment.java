/*
 * Shows one forum board: a header list with the board's image, name and user count, a sort filter,
 * and a tab strip over a pager of TopicListFragment pages, all built from a single JSON response
 * for the "url" argument. Loading starts when onActivityCreated sets dataLoaded and calls
 * loadLazyData, which calls setLoading. The HttpHelper reply comes back through onJsonResult to
 * onDataLoaded and then showTopicData, which also stores the search and sort data that openSearch
 * and the filter popup use later. A sort choice travels as an EventBus event with code 40 back
 * into refresList, which passes it to the visible list page. App bar scrolling moves the parent
 * TopicFragment's tabsContainer and switches pull-to-refresh on and off.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalsaro.R;
import com.zalsaro.adapter.CustomFragmentStateAdapter;
import com.zalsaro.common.BaseRvMultiAdapter;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.CommonLazyLoadFragment;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.topic.TopicPostActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.PopUpList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicContentFragment extends CommonLazyLoadFragment implements AppBarLayout.OnOffsetChangedListener, HttpHelper.HttpListener {

    private Unbinder unbinder;
    @BindView(R.id.rv_topic_head)
    RecyclerView rvTopicHead;
    @BindView(R.id.tb_topic_layout)
    SlidingTabLayout tbTopicLayout;
    @BindView(R.id.tv_topic_filter)
    TextView tvTopicFilter;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.vp_topic_container)
    ViewPager vpTopicContainer;
    private CustomFragmentStateAdapter pagerAdapter;
    /**
     * Pages built by the last showTopicData, in the same order as the tab titles, so the pager's
     * current position indexes the page that receives a sort.
     */
    private List<CommonFragment> fragments;
    private BaseRvMultiAdapter adapter;
    /**
     * Search target taken from "search_data" by showTopicData and used by openSearch; it stays
     * null until the first response has been shown.
     */
    private String searchAction;
    private String searchActionUrl;
    private String searchTitle;
    /**
     * Options from "sort_data" that showFilterPopup lists; each entry's "value" is what gets
     * posted as the sort.
     */
    private List<JsonObject> sortData;
    private int currentOffset;
    private String title;
    /**
     * True only while the popup's own code-40 post is being delivered, so refresList ignores
     * code-40 events posted from anywhere else, including those meant for other instances of this
     * fragment.
     */
    private boolean sortRequested;
    @BindView(R.id.fl_empty_container)
    FrameLayout flEmptyContainer;
    @BindView(R.id.topic_content)
    View vTopicContent;
    @BindView(R.id.fb_base_float)
    View fbBaseFloat;

    /**
     * The "url" argument is what setLoading requests, and "title" is read back in showTopicData.
     */
    public static TopicContentFragment newInstance(String url, String title) {

        Bundle args = new Bundle();

        TopicContentFragment fragment = new TopicContentFragment();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private void showTopicData(JsonObject jsonObject) {
        title = getArguments().getString("title");
        showContent();
        // The top-level list fills the header RecyclerView, with the board image, name and user
        // count inflated as its header view.
        List<JsonObject> lstHead = jsonObject.getList();
        View headView = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_topic_head, null);
        ImageView topicIcon = (ImageView) headView.findViewById(R.id.riv_topic_board);
        AppImageLoader.loadImage(getHostActivity(), topicIcon, jsonObject.getStrTwoKey("board_info", "board_image"));

        TextView title = (TextView) headView.findViewById(R.id.tv_topic_board_title);
        title.setText(jsonObject.getStrTwoKey("board_info", "board_name"));

        TextView subTitle = (TextView) headView.findViewById(R.id.tv_topic_board_subtitle);
        subTitle.setText(jsonObject.getStrTwoKey("board_info", "user_count"));

        adapter.setHeaderView(headView);
        searchAction = jsonObject.getStrTwoKey("search_data", "action");
        searchActionUrl = jsonObject.getStrTwoKey("search_data", "action_url");
        searchTitle = jsonObject.getStrTwoKey("search_data", "title");
        sortData = jsonObject.getList("sort_data");

        adapter.setNewData(lstHead);

        // One tab and one TopicListFragment per "slide_data" entry, built from its "title" and
        // "action_url"; an empty list leaves the pager with no pages and the tab strip unbound.
        List<JsonObject> lst = jsonObject.getList("slide_data");
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lst.size(); i++) {
            JsonObject json = lst.get(i);
            titles.add(json.get("title"));
            fragments.add(TopicListFragment.newInstance(json.get("action_url")));
        }
        pagerAdapter = new CustomFragmentStateAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        // The position is read before the adapter is replaced, since setAdapter resets the pager
        // to its first page, and is then restored on the tab strip so a reload keeps the tab the
        // user was on.
        int currentItem = vpTopicContainer.getCurrentItem();
        vpTopicContainer.setAdapter(pagerAdapter);
        if (titles.size() != 0) {
            tbTopicLayout.setViewPager(vpTopicContainer, titles.toArray(new String[]{}));
            tbTopicLayout.setCurrentTab(currentItem, true);
        }


    }

    private void initView() {
        // The loading overlay covers the content until the first response arrives and showContent
        // swaps it out.
        showLoadingPage();
        appBarLayout.addOnOffsetChangedListener(this);
        rvTopicHead.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new BaseRvMultiAdapter(null);
        rvTopicHead.setAdapter(adapter);
        tvTopicFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });
    }

    /**
     * The sort options of the last showTopicData drop down under 筛选; a tap posts the option's
     * "value" as code 40, which refresList hands to the list page now shown.
     */
    private void showFilterPopup() {
        PopUpList popUpList = new PopUpList(getHostActivity());
        popUpList.setBackgroundColor(getResources().getColor(R.color.semitransparent));
        popUpList.setData(sortData, "define_list_dialog_item");
        popUpList.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // EventBus calls a MAIN-mode subscriber directly when the post is made on the main
                // thread, as this click is, so refresList runs inside post while the flag is still
                // true; the finally clears it even if a subscriber throws.
                sortRequested = true;
                try {
                    EventBus.getDefault().post(new CommenEvent<>(40, ((JsonObject) adapter.getItem(position)).get("value")));
                } finally {
                    sortRequested = false;
                }
            }
        });
        popUpList.showAtView(tvTopicFilter);
    }

    private void showLoadingPage() {
        vTopicContent.setVisibility(View.GONE);
        flEmptyContainer.setVisibility(View.VISIBLE);
        // Clearing first keeps a single overlay page in the container when the loading and error
        // pages replace each other.
        flEmptyContainer.removeAllViews();

        View layout = LayoutInflater.from(getHostActivity()).inflate(R.layout.view_loading_page, null);
        flEmptyContainer.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    private void showContent() {
        vTopicContent.setVisibility(View.VISIBLE);
        flEmptyContainer.setVisibility(View.GONE);

    }

    private void showError() {
        vTopicContent.setVisibility(View.GONE);
        flEmptyContainer.setVisibility(View.VISIBLE);
        flEmptyContainer.removeAllViews();

        View layout = LayoutInflater.from(getHostActivity()).inflate(R.layout.view_failed_page, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_empty_tip);
        textView.setText("点击加载");
        flEmptyContainer.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Tapping the failed page shows the loading overlay again and repeats the request.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingPage();
                setLoading(true);
            }
        });
    }


    /**
     * Called from TopicFragment's search button; it opens whatever action the last response's
     * "search_data" named, with "search" set to true and the board's search title.
     */
    public void openSearch() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("search", true);
        bundle.putString("title", searchTitle);

        Utils.openAction(getHostActivity(), searchAction, searchActionUrl, bundle, null);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        View parent = ((TopicFragment) getParentFragment()).tabsContainer;
        int max = appBarLayout.getTotalScrollRange();
        final int distance = (int) (i * getResources().getDimension(R.dimen.px_88) / max);
        final float distanceMax = getResources().getDimension(R.dimen.px_100);
        currentOffset = i;
        if (Math.abs(i) > distanceMax) {
            parent.setTranslationY(-distanceMax);

        } else {
            parent.setTranslationY(0);
        }


        if (i >= 0) {
            swipeRefresh.setEnabled(true);
        } else {
            swipeRefresh.setEnabled(false);
        }

    }

    @Override
    public void onDataLoaded(JsonObject jsonObject) {
        super.onDataLoaded(jsonObject);
        // ButterKnife's unbind nulls the bound views in onDestroyView, so a reply that arrives
        // after that returns here without touching any view.
        if (fbBaseFloat == null) {
            return;
        }
        //显示悬浮按钮
        final JsonObject postInfo = jsonObject.getJsonObject("post_info");
        // The floating post button appears only when the response has "post_info", which is passed
        // on to TopicPostActivity as a JSON string.
        if (postInfo != null) {
            fbBaseFloat.setVisibility(View.VISIBLE);
            fbBaseFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), TopicPostActivity.class);
                    intent.putExtra("post_info", postInfo.toString());
                    startIntent(intent);
                }
            });
        } else {
            fbBaseFloat.setVisibility(View.GONE);
        }

        showTopicData(jsonObject);
    }

    @Override
    public void onJsonResult(JsonObject jsonObject, int i) {
        onDataLoaded(jsonObject);
    }

    @Override
    public boolean onRequestFinish(int i) {
        // Ends the pull-to-refresh indicator after each request, whatever its outcome.
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject jsonObject, int i, boolean b) {
        // A reply reported through the cached-result callback replaces the page with the
        // tap-to-retry error view.
        showError();
        return false;
    }

    @Override
    protected void loadLazyData() {
        // Loads once per needLoad cycle, only after onActivityCreated has set dataLoaded and while
        // the page is visible to the user; clearing needLoad stops repeat requests on later
        // visibility changes.
        if (dataLoaded && needLoad && userVisible) {
            setLoading(true);
            needLoad = false;
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        String url = null;
        // Every call, including retries and pull-to-refresh, builds a new request from the "url"
        // argument and routes its reply back to this fragment's HttpListener methods.
        url = getArguments().getString("url");
        UrlHelper urlHelper1 = new UrlHelper(url);
        HttpHelper httpHelper = new HttpHelper(getHostActivity());
        httpHelper.execute(urlHelper1, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataLoaded = true;
        loadLazyData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getHostActivity()).inflate(R.layout.fragment_topic_content, container, false);
        // Registration here is paired with unregister in onDestroyView, so only fragments with a
        // live view receive sort events.
        EventBus.getDefault().register(this);
        initViews(inflate);
        // Views must be bound before initView, which uses them right away.
        unbinder = ButterKnife.bind(this, inflate);
        initView();

        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresList(CommenEvent commenEvent) {

        // Acts only on a sort that this instance's popup posted, and only once pages exist; the
        // page at the pager's current position gets the new value and reloads.
        if (commenEvent.getCode() == 40 && sortRequested && fragments != null && !fragments.isEmpty()) {

            ((TopicListFragment) fragments.get(vpTopicContainer.getCurrentItem())).setSort(commenEvent.getData().toString());

        }
    }

}
