/*
 * Base screen that shows a server-fed list in a RecyclerView under a shared title bar. onCreate
 * binds views and registers with EventBus, then init runs in a fixed order: the onPrepare hook,
 * title bar setup, the onTitleBarReady hook, adapter creation, building urlHelper from getUrl plus
 * onBuildParams, and last the subclass's loadFirstPage. The first page is requested by setLoading
 * with code 1001, and load-more pages by loadData with code 1000. onJsonResult and
 * onCachedJsonResult branch on the same two codes to replace, append to or mark failure on the
 * adapter.
 */
package com.zalsaro.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.R;
import com.zalsaro.controller.BaseController;
import com.zalsaro.event.DefaultNullEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.HsLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:通用的处理列表的activity, 更多特定需求，可自行设计
 */
public abstract class BaseRecyclerListActivity<P extends BaseController> extends CommonActivity<P>
        implements BaseQuickAdapter.RequestLoadMoreListener , IBaseView , HttpHelper.HttpListener {

    @BindView(R.id.ll_foot_container)
    protected LinearLayout llFootContainer;

    @BindView(R.id.fl_head_container)
    protected FrameLayout mFlHeadContainer;

    @BindView(R.id.rv_content_list)
    protected RecyclerView mRvContentList;

    /**
     * Built once by createAdapter and shared by every result handler; it stays null until
     * setupRecyclerView has run.
     */
    protected BaseQuickAdapter adapter;

    private Unbinder mUnbinder;

    @BindView(R.id.tv_menu_text)
    protected TextView mTvMenuText;
    @BindView(R.id.iv_menu_common_title)
    protected ImageView mIvMenuCommonTitle;
    @BindView(R.id.layout_base_title)
    View mBaseTitle;
    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;

    /**
     * Holds the first-page URL and its parameters; it is null until init builds it, so setLoading
     * must not run before that.
     */
    protected UrlHelper urlHelper;


    private void init(){

        onPrepare();

        setupTitleBar();

        onTitleBarReady();

        setupRecyclerView();

        // Built after the recycler is set up and before loadFirstPage, because loadFirstPage may
        // call setLoading, which sends urlHelper.
        urlHelper = new UrlHelper(getUrl());
        Map<String , String> params = new HashMap<>(10);
        onBuildParams(params);
        urlHelper.putParams(params);

        loadFirstPage();

    }

    private void setupTitleBar() {
        mIvBackCommon.setVisibility(View.VISIBLE);
        mTvTitleCommon.setText(getTitleText());
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back button closes this screen; getActivity returns this activity.
                getActivity().finish();
            }
        });
        mTvMenuText.setText(getMenuText());
        mIvMenuCommonTitle.setImageResource(getMenuIcon());
        setTitleVisible(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_list;
    }

    @Override
    public void onJsonResult(JsonObject jsonObject, int resultCode) {

        // 1001 is the code setLoading gives the first-page request, so the whole list is replaced.
        if(resultCode == 1001){

            onDataLoaded(jsonObject);

        }else if (resultCode ==1000){ //loadmore

            // An empty page means no more rows, so loadMoreEnd stops further loading; otherwise
            // the footer is cleared, the rows are appended and the hook runs.
            if(jsonObject.getList().size()>0){
                adapter.loadMoreComplete() ;
                adapter.addData(jsonObject.getList());

                onMoreDataLoaded(jsonObject);

            }else{
                adapter.loadMoreEnd();
            }

        }

    }

    protected void setTitleText(String title){
        mTvTitleCommon.setText(title);
    }

    protected void loadData(String url , Map<String , String> params){
        UrlHelper helper = new UrlHelper(url);
        helper.putParams(params);
        // Tagged 1000 so the result handlers treat the reply as an appended page, with this
        // activity as listener.
        new HttpHelper(1000,getHostContext()).execute(helper , this);
    }

    /**
     * Hook for first-page parameters; the map starts empty and is merged into urlHelper once, in
     * init.
     */
    protected void onBuildParams(Map params){

    }

    protected void onPrepare(){
    }

    /**
     * Hook to fill the load-more map; tailObject is the last row now in the adapter.
     */
    protected void onBuildLoadMoreParams(Map<String,String> params , JsonObject tailObject){

    }

    protected void onTitleBarReady() {
    }

    protected void setTitleVisible(boolean isVisible) {
        mBaseTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean onRequestFinish(int code) {
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject cachedJson, int code, boolean updated) {
        // Cached-result path: for the first page the failed-page view replaces the loading view;
        // for a load-more page the footer shows failure.
        if(code ==1001){
            adapter.setEmptyView(R.layout.view_failed_page);
        }else if(code == 1000){
            adapter.loadMoreFail();
        }

        return false;
    }

    protected void onMoreDataLoaded(JsonObject jsonObject){

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataLoaded(JsonObject jsonObject) {
        super.onDataLoaded(jsonObject);

        // Replaces the loading view set in createAdapter, so an empty list shows the empty page.
        adapter.setEmptyView(R.layout.view_empty_page);

        List<JsonObject> list = jsonObject.getList();

        adapter.setNewData(list);

        // Turns load more off when the rows don't fill the screen, so a short list does not fire
        // onLoadMoreRequested at once.
        adapter.disableLoadMoreIfNotFullPage();


    }

    protected void setBackButtonVisible(boolean isVisible) {
        // INVISIBLE keeps the button's space, unlike setTitleVisible, which uses GONE.
        mIvBackCommon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoading(boolean startOrStop) {
        super.setLoading(startOrStop);
        if(startOrStop){
            // Starting a reload resets data_ver to 0; the request below is sent whether
            // startOrStop is true or false.
            urlHelper.putInt("data_ver",0);
        }

        new HttpHelper(1001,getHostContext()).execute(urlHelper , this);
    }

    protected void setupRecyclerView(){

        mRvContentList.setLayoutManager(createLayoutManager());
        mRvContentList.addItemDecoration(createItemDecoration());
        mRvContentList.setAdapter(createAdapter());

    }


    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(getHostContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void empty(DefaultNullEvent defaultNullEvent){
    }

    protected RecyclerView.ItemDecoration createItemDecoration(){
        return new BaseItemDecoration();
    }

    protected BaseQuickAdapter createAdapter(){
        // The guard makes repeated calls return the same adapter.
        if(this.adapter == null){
            if(isMultiType()){
                adapter = new BaseRvMultiAdapter(null);
            }else{
                // Single-type rows all use the type named by getEmptyType, "none" unless
                // overridden.
                adapter = new BaseRvNoTypeAdapter(null);
                ((BaseRvNoTypeAdapter) adapter).setUseItemTypeFromData(false);
                ((BaseRvNoTypeAdapter) adapter).setType(getEmptyType());
            }

            adapter.bindToRecyclerView(mRvContentList);
            // The loading view shows until onDataLoaded or onCachedJsonResult replaces it.
            adapter.setEmptyView(R.layout.view_loading_page);

            if(isLoadMoreEnabled()){
                adapter.setLoadMoreView(new HsLoadMoreView());
                adapter.setOnLoadMoreListener(this);
            }

        }
        return adapter;
    }

    /**
     * 默认空页面错误标识类型
     */
    protected String getEmptyType() {
        return "none";
    }

    protected boolean isMultiType(){
        return true;
    }

    protected boolean isLoadMoreEnabled(){
        return false;
    }

    protected abstract String getUrl();

    protected int getMenuIcon() {
        return 0;
    }

    protected String getMenuText() {
        return "";
    }

    protected String getTitleText() {
        return "";
    }

    protected abstract void loadFirstPage();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before init, which reads them.
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mUnbinder != null){
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // The last row is the tail for the next page; with an empty list no request is sent.
        List mList = adapter.getData();
        JsonObject jsonObject = null;
        if(mList.size() > 0){
            jsonObject = (JsonObject) mList.get(mList.size()-1);
        }

        if(jsonObject != null){
            Map<String , String> loadMoreParams = new HashMap<>(10);
            onBuildLoadMoreParams(loadMoreParams , jsonObject);
            loadData(getLoadMoreUrl() , loadMoreParams);
        }
    }

    protected String getLoadMoreUrl(){
        return "";
    }


}
