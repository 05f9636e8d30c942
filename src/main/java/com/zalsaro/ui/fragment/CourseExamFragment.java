/*
 * Lazily loads a list of exam entries from the url passed in its arguments and shows them as
 * expandable rows. onCreateView binds the views, registers with EventBus, sets up the list, reads
 * the url and then asks loadLazyData to start. The request runs only once the base class's flags
 * show the view is ready, the fragment still needs data and it is visible. setLoading fires the
 * HTTP request with this fragment as listener. onJsonResult hands the response to onDataLoaded,
 * which rebuilds the adapter's data. A CommenEvent with code 35 triggers a reload.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.zalsaro.R;
import com.zalsaro.adapter.ExpandListAdapter;
import com.zalsaro.common.BaseItemDecoration;
import com.zalsaro.common.CommonLazyLoadFragment;
import com.zalsaro.entity.ItemType;
import com.zalsaro.entity.bean.ExamTitleItem;
import com.zalsaro.entity.bean.ExpandItem;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试题真题相关Fragment
 */

public class CourseExamFragment extends CommonLazyLoadFragment implements HttpHelper.HttpListener {
    /**
     * Filled by ButterKnife in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.tv_menu_text)
    TextView mTvMenuText;
    @BindView(R.id.iv_menu_common_title)
    ImageView mIvMenuCommonTitle;
    @BindView(R.id.layout_base_title)
    View mBaseTitle;
    @BindView(R.id.fl_head_container)
    FrameLayout mFlHeadContainer;
    @BindView(R.id.rv_content_list)
    RecyclerView mRvContentList;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.iv_base_fload)
    ImageView mIvBaseFload;
    /**
     * Created in initRecyclerView; each load replaces its data instead of appending to it.
     */
    private ExpandListAdapter adapter;
    private String url;
    /**
     * Stays null until the first lazy load or refresh event. setLoading passes it to HttpHelper,
     * so it must be built before setLoading runs.
     */
    private UrlHelper urlHelper;

    private Unbinder unbinder;



    /**
     * Stores the url in the arguments Bundle, which the framework keeps if the fragment is
     * recreated; onCreateView reads it back under the same "url" key.
     */
    public static CourseExamFragment newInstance(String url) {
        CourseExamFragment fragment = new CourseExamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }



    
    /**
     * Uses bound views, so it must run after ButterKnife.bind. It hides the shared title bar and
     * then builds the list.
     */
    private void initTitle() {
        mBaseTitle.setVisibility(View.GONE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRvContentList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        mRvContentList.addItemDecoration(new BaseItemDecoration());
        // Starts with no data; onDataLoaded supplies the rows through setNewData.
        adapter = new ExpandListAdapter(null);
        mRvContentList.setAdapter(adapter);
        adapter.bindToRecyclerView(mRvContentList);
    }


    @Override
    public void onDataLoaded(JsonObject dataJsonObject){
        List<ItemType> dataList = new ArrayList<>();
        int count = dataJsonObject.getList().size();
        for(int i=0;i<count;i++){
            JsonObject item = dataJsonObject.getList().get(i);
            ExpandItem expandItem = new ExpandItem(item,"expand_exam",2);
            ExamTitleItem  examTitleItem= new ExamTitleItem(item,"expand_text",1);
            examTitleItem.addSubItem(expandItem);
            dataList.add(examTitleItem);
        }
        if(count==0){
            adapter.setEmptyView(R.layout.view_empty_page);
        }
        adapter.setNewData(dataList);
    }
    @Override
    public void onJsonResult(JsonObject jsonObject, int i) {
        onDataLoaded(jsonObject);
    }

    @Override
    public boolean onRequestFinish(int flag) {
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject jsonObject, int i, boolean b) {
        adapter.setEmptyView(R.layout.view_failed_page);
        return false;
    }

    @Override
    protected void loadLazyData() {
        if (dataLoaded && needLoad && userVisible) {//fragment处于显示状态，直接加载
            urlHelper = new UrlHelper(url);
            setLoading(true);
        }
    }

    @Override
    public void setLoading(boolean loading){
        super.setLoading(loading);
        HttpHelper httpHelper = new HttpHelper(getHostActivity());
        httpHelper.execute(urlHelper, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_base_recycler_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Paired with the unregister in onDestroyView, so refreshPage is delivered only while the
        // view exists.
        EventBus.getDefault().register(this);
        initViews(root);
        initTitle();
        url = getArguments().getString("url");
        dataLoaded = true;
        loadLazyData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CourseExamFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CourseExamFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(CommenEvent event){
        if(event.getCode()==35){
            if(urlHelper==null){
                urlHelper = new UrlHelper(url);
            }
            setLoading(true);
        }
    }



}
