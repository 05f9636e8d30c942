/*
 * Base for list screens: a lazily loaded fragment inflates a title bar and a RecyclerView, builds
 * a quick adapter, and fetches data from a URL passed in its arguments under the key url. A
 * first-page load goes out as REQUEST_REFRESH through setLoading, and onDataLoaded uses its result
 * to replace the adapter data. Later pages go out as REQUEST_MORE from onLoadMoreRequested, which
 * passes the last loaded item to addLoadMoreParams, and their results are appended. Both kinds of
 * response arrive in onJsonResult, where the last_data flag ends paging. Subclasses shape the
 * screen by overriding the hooks for title, params, adapter type, load-more and the floating
 * to-top button.
 */
package com.zalsaro.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.controller.BaseController;
import com.zalsaro.event.DefaultNullEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.BannerViewController;
import com.zalsaro.widget.HsLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseListFragment<P extends BaseController> extends CommonLazyLoadFragment<P> implements
        BaseQuickAdapter.RequestLoadMoreListener, IBaseView, HttpHelper.HttpListener {

    /**
     * These request ids tell onJsonResult and onCachedJsonResult which kind of load a response
     * answers.
     */
    private static final int REQUEST_MORE = 1000;
    private static final int REQUEST_REFRESH = 1001;

    @BindView(R.id.layout_base_title)
    View mBaseTitle;
    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.tv_menu_text)
    TextView mTvMenuText;
    @BindView(R.id.iv_menu_common_title)
    ImageView mIvMenuCommonTitle;

    @BindView(R.id.rv_content_list)
    protected RecyclerView mRvContentList;
    @BindView(R.id.ll_foot_container)
    protected LinearLayout llFootContainer;
    @BindView(R.id.fl_head_container)
    protected FrameLayout mFlHeadContainer;
    @BindView(R.id.iv_base_fload)
    protected ImageView mIvBaseFloat;

    protected BaseQuickAdapter adapter;

    private Unbinder unbinder;
    /**
     * When false, onCreateView skips loadLazyData, and init starts a refresh directly.
     */
    private boolean autoLoadEnabled = true;

    protected UrlHelper urlHelper;
    protected String url;

    private void initTitleBar() {
        mIvBackCommon.setVisibility(View.GONE);
        mTvTitleCommon.setText(getTitleText());
        mTvMenuText.setText(getMenuText());
        mIvMenuCommonTitle.setImageResource(getMenuIconRes());
        setTitleVisible(false);
    }

    private int getMenuIconRes() {
        return 0;
    }

    protected abstract void initData();

    /**
     * Order matters: initRecyclerView creates the adapter before any refresh that writes into it.
     */
    private void init() {
        initTitleBar();
        initRecyclerView();
        initData();
        if (!autoLoadEnabled) {
            setLoading(true);
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_base_recycler_list;
    }

    protected void handleScroll(RecyclerView recyclerView, int dx, int dy) {
        if (isFloatEnabled()) {
            mIvBaseFloat.setImageResource(R.drawable.ic_list_to_top);

            int height = (int) getResources().getDimension(R.dimen.px_20);

            // The to-top button shows only while scrolling and once the estimated offset passes
            // half the screen height; on a 1920-pixel screen it appears past 960 pixels.
            if (Math.abs(dy) > 0 && Math.abs(getScrollOffset()) > HSApplication.getScreenHeight() / 2) {
                mIvBaseFloat.setVisibility(View.VISIBLE);
                mIvBaseFloat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRvContentList.smoothScrollToPosition(0);
                    }
                });

            } else {
                mIvBaseFloat.setVisibility(View.GONE);
            }
        }
    }

    protected void onBaseFloatClick(View target) {
    }

    @Override
    public void onDataLoaded(JsonObject data) {
        super.onDataLoaded(data);
        List<JsonObject> list = data.getList();
        // An empty list swaps in the empty-page view, but replaceData still runs, so the old rows
        // are cleared.
        if (list.size() <= 0) {
            adapter.setEmptyView(R.layout.view_empty_page);
        }
        adapter.replaceData(list);

        // If the first page does not fill the screen, load-more is turned off so that it is not
        // triggered straight away.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void onJsonResult(JsonObject result, int requestId) {
        // For a refresh, the paging state is settled before onDataLoaded replaces the list. For a
        // page load, an empty page also ends paging even without last_data.
        boolean lastData = result.getBool("last_data");
        if (requestId == REQUEST_REFRESH) {
            if (isLoadMoreEnabled()) {
                adapter.loadMoreComplete();
                if (lastData) {
                    adapter.loadMoreEnd();
                } else {
                    onPageLoaded(result);
                }
            }
            onDataLoaded(result);

        } else if (requestId == REQUEST_MORE) {
            // Appended items keep the existing rows, and onPageLoaded runs only while more pages
            // remain.
            if (result.getList().size() > 0) {
                adapter.loadMoreComplete();
                adapter.addData(result.getList());
                if (lastData) {
                    adapter.loadMoreEnd();
                } else {
                    onPageLoaded(result);
                }
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    protected void onPageLoaded(JsonObject data) {

    }

    protected void requestData(String url, Map<String, String> params) {
        // A local UrlHelper shadows the field, so paging params stay out of the refresh helper
        // kept in the field.
        UrlHelper urlHelper = new UrlHelper(url);
        urlHelper.putParams(params);

        new HttpHelper(REQUEST_MORE, getHostActivity())
                .execute(urlHelper, this);
    }

    protected void addParams(Map map) {

    }

    protected void addLoadMoreParams(Map<String, String> params, JsonObject lastJson) {

    }

    @Override
    protected P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null && !presenter.isViewAttached()) {
            presenter.attachView(this);
        }

        return presenter;
    }

    @Override
    protected P createPresenter() {
        // 由子类实现
        return null;
    }

    public void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    @Override
    public boolean onRequestFinish(int requestId) {
        // Clears the refresh indicator without checking the request id, so the end of a page load
        // clears it too.
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject result, int requestId, boolean isFromCache) {
        // The cached-result callback is handled as a failure: a refresh shows the failed-page
        // view, and a page load is marked failed on the adapter.
        if (requestId == REQUEST_REFRESH) {
            adapter.setEmptyView(R.layout.view_failed_page);

        } else if (requestId == REQUEST_MORE) {
            adapter.loadMoreFail();

        }

        return false;
    }

    @Override
    protected void onBecomeInvisible() {
        super.onBecomeInvisible();

    }

    @Override
    protected void loadLazyData() {
        // Loads once per view: dataLoaded is set at the end of onCreateView, and needLoad is
        // cleared here and set again in onDestroyView, so the request repeats only after the view
        // is rebuilt.
        if (dataLoaded && needLoad && userVisible) {
            urlHelper = new UrlHelper(url);
            // When isRequestOnStart is true, the parent's loadData runs with the bare helper;
            // otherwise setLoading(true) adds the subclass params and sends a REQUEST_REFRESH.
            if (isRequestOnStart()) {
                loadData(urlHelper);
            } else {
                setLoading(true);
            }

            needLoad = false;
        }
    }

    protected boolean isRequestOnStart() {
        return true;
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // The helper is created here if loadLazyData has not made one yet, as happens when init
        // calls this with autoLoadEnabled off.
        HashMap<String, String> params = new HashMap<>(16);
        addParams(params);

        if (urlHelper != null) {
            urlHelper.putParams(params);
        } else {
            urlHelper = new UrlHelper(url);
            urlHelper.putParams(params);
        }
        // When loading is true, data_ver is added with the value 0; when it is false, this call
        // does not add the parameter.
        if (loading) {
            urlHelper.putInt("data_ver", 0);
        }

        new HttpHelper(REQUEST_REFRESH, getHostActivity())
                .execute(urlHelper, this);
    }

    protected void setTitleVisible(boolean show) {
        mBaseTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void empty(DefaultNullEvent event) {

    }

    protected void initRecyclerView() {
        mRvContentList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        mRvContentList.addItemDecoration(getItemDecoration());

        createAdapter();
        final boolean[] isSlidingUpward = {false};
        mRvContentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    isSlidingUpward[0] = true;
                } else {
                    if (isSlidingUpward[0]) {

                    }
                    isSlidingUpward[0] = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step goes to handleScroll, which subclasses switch on through
                // isFloatEnabled.
                handleScroll(recyclerView, dx, dy);
            }
        });

    }

    @OnClick
    public void floatBaseClick(View target) {
        onBaseFloatClick(target);
    }

    protected boolean isFloatEnabled() {
        return false;
    }

    // approximate scroll distance, assuming all items share the first visible item's height
    public int getScrollOffset() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (mRvContentList.getLayoutManager());
        int n = linearLayoutManager.findFirstVisibleItemPosition();
        View item = linearLayoutManager.findViewByPosition(n);

        // With 200-pixel items, first visible position 3 and its top at -50, the offset is 200*3 -
        // (-50) = 650.
        return item.getHeight() * n - item.getTop();
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new BaseItemDecoration();
    }

    protected BaseQuickAdapter createAdapter() {
        if (isMultiType()) {
            // Both adapters start with null data; the single-type one takes its item type from
            // getAdapterType instead of from each item.
            adapter = new BaseRvMultiAdapter(null);
        } else {
            adapter = new BaseRvNoTypeAdapter<>(null);
            ((BaseRvNoTypeAdapter) adapter).setUseItemTypeFromData(false);
            ((BaseRvNoTypeAdapter) adapter).setType(getAdapterType());
        }

        // setEmptyView with a layout id needs the adapter to be bound to the RecyclerView already.
        adapter.bindToRecyclerView(mRvContentList);
        adapter.setEmptyView(R.layout.view_loading_page);

        if (isLoadMoreEnabled()) {
            adapter.setLoadMoreView(new HsLoadMoreView());
            adapter.setOnLoadMoreListener(this);
        }

        return adapter;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected boolean isMultiType() {
        return true;
    }

    protected String getAdapterType() {
        return "none";
    }

    protected String getMenuText() {
        return "";
    }

    protected String getTitleText() {
        return "";
    }


    protected String getRequestUrl() {
        return "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initViews(rootView);

        // The url argument is read before init, so a refresh started from init already has it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        init();
        // dataLoaded marks the views as ready before loadLazyData checks it.
        dataLoaded = true;
        if (autoLoadEnabled) {
            loadLazyData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Resetting these flags lets the next onCreateView load again.
        needLoad = true;
        dataLoaded = false;

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        List dataList = adapter.getData();
        JsonObject lastJson = null;

        if (dataList.size() > 0) {
            // Items are cast to JsonObject, and nothing is requested when the list is empty.
            lastJson = (JsonObject) dataList.get(dataList.size() - 1);
        }

        if (lastJson != null) {
            HashMap<String, String> params = new HashMap<>(10);
            addLoadMoreParams(params, lastJson);
            requestData(getRequestUrl(), params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banners are paused and resumed through a shared controller, in step with the fragment's
        // lifecycle.
        BannerViewController.getInstance().pauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        BannerViewController.getInstance().resumeAll();
    }
}
