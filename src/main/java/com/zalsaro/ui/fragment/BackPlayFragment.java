/*
 * Shows a course task's replay videos in a pull-to-refresh list that loads further pages as the
 * user scrolls, fetched from the course/video endpoint with the course_id and task_id passed in
 * the fragment arguments. The first page is requested once the view exists and the fragment is
 * visible; a refresh resets pageNum to 1 and repeats that request, and later pages go through
 * loadMoreVideos. Each response fills the adapter with the raw JSON items and also fills videoList
 * with VideoEntity objects built by addVideos. Item taps and skip toggles are posted through
 * EventBus (codes 3 and 6), and events with codes 5 and 7, received on the main thread, update the
 * list.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.R;
import com.zalsaro.adapter.BackPlayAdapter;
import com.zalsaro.common.CommonLazyLoadFragment;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回放视频播放界面
 */
public class BackPlayFragment extends CommonLazyLoadFragment{
    private Unbinder unbinder;
    @BindView(R.id.rv_back_play_list)RecyclerView mRvBackPlayList;
    @BindView(R.id.swipe_container)SwipeRefreshLayout mSwipeContainer;
    /**
     * The current page number, counted from 1; a refresh sets it back to 1 and loadMoreVideos
     * raises it.
     */
    private int pageNum = 1;
    /**
     * The page count from the last successful first-page response; load-more stops once pageNum
     * reaches it.
     */
    private int totalPage;
    private String courseId;
    private String taskId;
    /**
     * VideoEntity objects kept in the same order as the adapter's JSON items; the list is replaced
     * on each first-page load and sent as the payload of the code 3 event. It stays null until the
     * first page arrives.
     */
    private List<VideoEntity> videoList;

    private BackPlayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_play,container,false);
        unbinder = ButterKnife.bind(this,view);
        // Registered here and unregistered in onDestroyView, so refreshProgress receives events
        // only while the view exists.
        EventBus.getDefault().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Resetting these flags makes a recreated view load its first page again once it is
        // created and visible.
        this.dataLoaded = false;
        this.needLoad = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // This marks the views as ready; loadLazyData still does nothing until the fragment is
        // also visible and a load is pending.
        this.dataLoaded = true;
        loadLazyData();
    }

    @Override
    protected void loadLazyData() {
        // needLoad is cleared after the request starts, so later visibility changes don't fetch
        // the first page again.
        if (this.needLoad && this.dataLoaded && this.userVisible) {
            loadVideos();
            this.needLoad = false;
        }
    }


    private void initViews(){
        // The arguments must carry course_id and task_id; with no arguments bundle is null and
        // getString throws.
        Bundle bundle = getArguments();
        courseId = bundle.getString("course_id");
        taskId = bundle.getString("task_id");
        mRvBackPlayList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        mRvBackPlayList.setHasFixedSize(true);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getHostActivity(),
                LinearLayoutManager.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_rv_line));
        mRvBackPlayList.addItemDecoration(mDividerItemDecoration);

        adapter = new BackPlayAdapter(R.layout.item_back_play);
        mRvBackPlayList.setAdapter(adapter);
        // Binding the adapter to the list lets setEmptyView take a layout id and lets load-more
        // work from the list's scrolling.
        adapter.bindToRecyclerView(mRvBackPlayList);
        //数据未满设定不自动加载更多
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEmptyView(R.layout.view_empty_page);

        mSwipeContainer.setColorSchemeResources(R.color.color_05c0fd);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // 正在刷新时禁止上滑
                adapter.setEnableLoadMore(false);
                // Resetting to 1 makes the reload fetch the first page, and the next load-more
                // then asks for page 2.
                pageNum = 1;
                loadVideos();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                JsonObject item = (JsonObject) adapter1.getItem(position);
                // Only the skip control on a row reacts here; for a course not bought a prompt is
                // shown and no request is sent.
                if (view.getId() == R.id.tv_today_task_skip && item != null) {
                    if(item.getBool("has_buy")) {
                        requestVideoJump(view,item);
                    }else{
                        CustomToast.show("请购买课程");
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JsonObject item = (JsonObject) ((BackPlayAdapter)adapter).getItem(position);
                // For a non-null item the adapter marks its video_id as the one being learned; the
                // event below is posted even when the item is null.
                if(item!=null){
                    ((BackPlayAdapter)BackPlayFragment.this.adapter).setLearningVideo(item.get("video_id"));
                }
                // Code 3 carries the whole videoList with the tapped position as progress; the
                // indices match adapter positions because both are filled from the same response
                // lists in the same order.
                CommenEvent<Object> commenEvent = new CommenEvent(3,videoList);
                commenEvent.setProgress(position);
                EventBus.getDefault().post(commenEvent);
            }
        });
    }

    /**
     * 切换视频跳过状态
     */
    private void requestVideoJump(final View view, JsonObject dataItem) {
        showLoadingDialog();
        final String videoId = dataItem.get("video_id");
        UrlHelper urlHelper = new UrlHelper("video/jump");
        urlHelper.putParam("video_id", videoId);
        // value sends the control's current selected state, 1 when selected and 0 otherwise; the
        // server's is_jump reply decides the final state.
        urlHelper.putInt("value",view.isSelected()?1:0);
        new HttpHelper(getHostActivity()).execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int responseId) {
                String isJump = json.get("is_jump");
                // A non-empty is_jump other than "0" leaves the row unselected, and an empty or
                // "0" value selects it; for example "1" gives selected false and select false in
                // the posted event.
                if(!TextUtils.isEmpty(isJump)&& !TextUtils.equals("0",isJump)){
                    adapter.setSkipState(videoId,false);
                    view.setSelected(false);
                }else{
                    view.setSelected(true);
                    adapter.setSkipState(videoId,true);
                }
                JsonObject jump = new JsonObject();
                jump.put("video_id",videoId);
                jump.put("select",TextUtils.isEmpty(isJump)||TextUtils.equals("0",isJump));
                // Code 6 tells other listeners the new skip state, while this fragment applies
                // states from elsewhere through code 7.
                EventBus.getDefault().post(new CommenEvent<JsonObject>(6,jump));
                CustomToast.show(json.get("msg"));
                hideProgress();
            }

            @Override
            public boolean onRequestFinish(int responseId) {
                // The loading dialog is hidden in the finish and cached callbacks as well as on a
                // result, so it closes whichever of them runs.
                hideProgress();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int responseId, boolean parsed) {
                hideProgress();
                return false;
            }
        });
    }

    /**
     * Builds one VideoEntity per item of the response list and appends it to videoList, which must
     * already exist. Some fields come from each item and its extend object, while id, subject,
     * section, chapter, position and status come from the top-level response and are the same for
     * every entity in the page.
     */
    private void addVideos(JsonObject json){
        List<JsonObject> dataList = json.getList();
        for (JsonObject dataItem : dataList) {
            VideoEntity videoEntity = new VideoEntity();
            videoEntity.setTotal(dataItem.getInt("like_count"));
            videoEntity.setCount(dataItem.getInt("dislike_count"));
            videoEntity.setDuration(dataItem.getInt("has_like"));
            videoEntity.setCoverUrl(dataItem.get("message"));
            videoEntity.setAuthor(dataItem.get("action"));
            videoEntity.setSource(dataItem.get("action_url"));
            videoEntity.setId(json.get("uid"));
            videoEntity.setSubject(json.get("name"));
            videoEntity.setSection(json.get("image"));
            videoEntity.setChapter(json.get("team_name"));
            // A missing or "0" end_pos gives position 0; any other value is read as an int.
            videoEntity.setPosition(json.get("end_pos") == null || TextUtils.equals(
                    json.get("end_pos"),
                    "0") ? 0 : json.getInt("end_pos"));
            // Status holds the number of items in this page, for example 10 for a ten-item page.
            videoEntity.setStatus(json.getList().size());
            videoEntity.setUid(dataItem.get("video_id"));

            JsonObject extend = dataItem.getJsonObject("extend");
            if(extend!=null) {
                videoEntity.setTitle(extend.get("action"));
                videoEntity.setContent(extend.get("action_url"));
                videoEntity.setThumbUrl(extend.get("title"));
                videoEntity.setVideoUrl(extend.get("reply_count"));
            }

            videoEntity.setTeacher(dataItem.getJsonObject("pre_url"));
            videoEntity.setCourse(dataItem.getJsonObject("normal_url"));
            videoEntity.setDetail(dataItem.getJsonObject("suf_url"));
            videoEntity.setTag(dataItem.get("name"));
            videoEntity.setHot(dataItem.getInt("water_hide"));
            videoEntity.setRank(dataItem.getInt("water_show"));
            videoEntity.setTags(dataItem.getStringList("water_colors"));
            videoEntity.setNote(dataItem.get("image"));
            videoEntity.setRating(dataItem.getInt("is_live"));
            // audition_time is multiplied by 1000, so 30 is stored as 30000.
            videoEntity.setProgress(dataItem.getInt("audition_time")*1000);
            videoEntity.setSortOrder(0);
            videoEntity.setWatchTime(0L);
            videoList.add(videoEntity);
        }
    }

    private void loadMoreVideos() {
        UrlHelper urlHelper = new UrlHelper("course/video");
        urlHelper.putParam("course_id",courseId);
        urlHelper.putParam("task_id",taskId);
        urlHelper.putParam("type", "all");
        // The page number is advanced before the request is sent, so pageNum holds the last page
        // asked for (a failed request steps it back), and the totalPage check below uses that value.
        urlHelper.putInt("page_num", ++pageNum);
        new HttpHelper(getHostActivity()).execute(urlHelper, new HttpHelper.HttpListener() {

            @Override public void onJsonResult(JsonObject json, int responseId) {
                // Responses that arrive after the fragment is detached are ignored.
                if(!isDetached()){
                    List<JsonObject> list = json.getList();
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                    // For example, with totalPage 3 the response for page 3 ends load-more and no
                    // further page is requested.
                    if (pageNum >= totalPage) {
                        adapter.loadMoreEnd();
                    }
                    // The entities are appended to the existing videoList, so it keeps the same
                    // order as the adapter data.
                    addVideos(json);
                }
            }

            @Override public boolean onRequestFinish(int responseId) {
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int responseId, boolean parsed) {
                // In both loaders this callback is treated as the failure path and shows a failure
                // state, not cached data.
                pageNum--;
                if(!isDetached()) {
                    adapter.loadMoreFail();
                }
                return false;
            }
        });
    }

    private void loadVideos(){
        // A successful first-page load starts a new list, and load-more pages are appended to it.
        adapter.setEmptyView(R.layout.view_loading_page);
        UrlHelper urlHelper = new UrlHelper("course/video");
        urlHelper.putParam("course_id",courseId);
        urlHelper.putParam("task_id",taskId);
        urlHelper.putParam("type", "all");
        urlHelper.putInt("page_num", this.pageNum);
        new HttpHelper(getHostActivity()).execute(urlHelper, new HttpHelper.HttpListener() {

            @Override
            public void onJsonResult(JsonObject json, int responseId) {
                if(!isDetached()) {
                    List<JsonObject> list = json.getList();
                    // Skip states from the previous list are cleared before the new first page
                    // replaces it.
                    adapter.clearSkipStates();
                    adapter.setEmptyView(R.layout.view_empty_page);
                    totalPage = json.getInt("total_page");
                    // The load-more listener is attached only when the server reports at least one
                    // page.
                    if (totalPage > 0) {
                        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                loadMoreVideos();
                            }
                        }, mRvBackPlayList);
                    }
                    adapter.setNewData(list);
                    // A new list is created on each first-page success, so a refresh does not
                    // duplicate entities.
                    videoList = new ArrayList<>();
                    addVideos(json);
                }
            }

            @Override public boolean onRequestFinish(int responseId) {
                // The null check covers a request that finishes after the view was unbound, when
                // the binding has already set this field to null.
                if (mSwipeContainer != null) {
                    mSwipeContainer.setRefreshing(false);
                }
                return false;
            }

            @Override public boolean onCachedJsonResult(JsonObject json, int responseId, boolean parsed) {
                if(!isDetached()) {
                    // A failure swaps the loading placeholder for the failed page.
                    adapter.setEmptyView(R.layout.view_failed_page);
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProgress(CommenEvent<JsonObject> result){
        // Code 5 only redraws the rows, while code 7 carries a JsonObject with video_id and
        // select, the same shape this fragment posts as code 6.
        if(result.getCode() == 5) {
            //更新进度
            adapter.notifyDataSetChanged();
        }else if(result.getCode() == 7){
            //同步跳过状态
            JsonObject jump = result.getData();
            adapter.setSkipState(jump.get("video_id"),jump.getBool("select"));
            adapter.notifyDataSetChanged();
        }
    }



}
