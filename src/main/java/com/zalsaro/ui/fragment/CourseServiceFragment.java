/*
 * Shows a course's service contact title and a list of service entries for the course_id given in
 * the arguments. onCreateView binds the views and sets up the list and pull-to-refresh.
 * onViewCreated then calls loadLazyData, which resets the display, shows the spinner and calls
 * loadService. Pull-to-refresh, setLoading and each onResume also call loadService, so a first
 * visible showing can send more than one request. onDestroyView resets the base-class flags so a
 * recreated view loads again.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.adapter.CourseServiceAdapter;
import com.zalsaro.common.CommonLazyLoadFragment;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;

import java.util.List;

public class CourseServiceFragment extends CommonLazyLoadFragment {

    @BindView(R.id.ll_course_service)
    LinearLayout mLlCourseService;
    @BindView(R.id.tv_course_service_contact)
    TextView mTvCourseServiceContact;
    @BindView(R.id.rv_course_servise_list)
    RecyclerView mRvCourseServiseList;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    private Unbinder unbinder;
    private CourseServiceAdapter adapter;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public CourseServiceFragment() {

    }

    /**
     * Runs from onCreateView after binding; pulling to refresh calls loadService directly.
     */
    private void initView() {
        mRvCourseServiseList.setHasFixedSize(true);
        mRvCourseServiseList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter=new CourseServiceAdapter(R.layout.item_course_service);
        mRvCourseServiseList.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getHostActivity(),DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_rv_line));
        mRvCourseServiseList.addItemDecoration(dividerItemDecoration);
        adapter.bindToRecyclerView(mRvCourseServiseList);
        adapter.disableLoadMoreIfNotFullPage();
        mSwipeContainer.setColorSchemeResources(R.color.color_05c0fd);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadService();
            }
        });
    }

    /**
     * The response's title goes to the contact text and its list replaces the adapter data.
     * loadLazyData also calls this with a fresh JsonObject to reset the page before fetching.
     */
    private void bindData(JsonObject jsonObject){
        String title=jsonObject.get("title");
        mTvCourseServiceContact.setText(title);
        List<JsonObject> list=jsonObject.getList();
        adapter.setNewData(list);
    }

    private void loadService(){
        // Arguments are read without a null check, so callers must supply a Bundle containing
        // course_id.
        String courseId=getArguments().getString("course_id");
        UrlHelper urlHelper=new UrlHelper("course/service");
        urlHelper.putParam("course_id",courseId);
        new HttpHelper(getHostActivity()).execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject jsonObject, int i) {
                // The response can arrive after onDestroyView has unbound the views and left these
                // fields null; this check skips rendering in that case.
                if (mTvCourseServiceContact!=null){
                    bindData(jsonObject);
                }
            }

            @Override
            public boolean onRequestFinish(int flag) {
                // Same guard as above: the spinner is stopped only if the view still exists.
                if (mSwipeContainer!=null){
                    mSwipeContainer.setRefreshing(false);
                }
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject jsonObject, int i, boolean b) {
                return false;
            }
        });
    }

    @Override
    protected void loadLazyData() {
        // Runs only when the view is ready, data is still needed and the fragment is visible.
        if (dataLoaded&&needLoad&&userVisible){
            bindData(new JsonObject());
            mSwipeContainer.setRefreshing(true);
            loadService();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        loadService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_course,container,false);
        unbinder= ButterKnife.bind(this,view);
        dataLoaded=true;
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Resetting the flags makes the next onCreateView and onViewCreated cycle load again.
        needLoad=true;
        dataLoaded=false;
    }

    @Override
    public void onResume() {
        // The request is sent again on each resume, even right after onViewCreated has loaded.
        super.onResume();
        setLoading(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onViewCreated follows onCreateView, so the views are already bound when loadLazyData
        // uses them.
        super.onViewCreated(view, savedInstanceState);
        dataLoaded=true;
        loadLazyData();
    }
}
