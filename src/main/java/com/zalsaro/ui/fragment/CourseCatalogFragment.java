/*
 * Shows a course's paged video list with a keyword search and a page spinner. A first lazy load or
 * a search sends request tag 1 built on the shared urlHelper. Choosing a spinner page sends tag 2
 * on a copy of it with page_num and course_id. Both replies pass through httpListener to
 * onDataLoaded, which rebuilds the page labels and hands the JSON to a ReadDataThread. That thread
 * parses it into VideoEntity items, checking each against the download database, and posts them
 * back through the handler, which fills the list or shows the empty view. While the view exists,
 * download events from EventBus go to the list adapter.
 */
package com.zalsaro.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.adapter.VideoListAdapter;
import com.zalsaro.common.CommonLazyLoadFragment;
import com.zalsaro.database.DBHelperVideoDownload;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.event.DownloadEvent;
import com.zalsaro.interfaces.PlayVideoListener;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCatalogFragment extends CommonLazyLoadFragment {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.ll_page_container)
    LinearLayout mPageContainer;
    @BindView(R.id.tv_page_title)
    TextView mPageTitle;
    @BindView(R.id.spinner_page_container)
    Spinner mSpinner;
    @BindView(R.id.clv_detail_container)
    ListView mCourseListView;
    @BindView(R.id.seach_video)
    EditText mseachVideo;

    /**
     * Labels shown in the page spinner, one per page; pageAdapter wraps this same list, so
     * updatePageInfo clears and refills it in place rather than replacing it.
     */
    private ArrayList<String> pageNames;
    private ArrayAdapter<String> pageAdapter;
    /**
     * Last parsed list, replaced each time the handler receives a result.
     */
    public ArrayList<VideoEntity> videoList;
    private VideoListAdapter adapter;
    /**
     * Page last requested through the spinner. It starts at 1, so selecting the first entry
     * (position 0, page 1) sends no request until another page has been chosen.
     */
    private int currentPage = 1;
    /**
     * Base request for the course's video list, created in loadLazyData and null until then.
     * setLoading adds parameters to it directly, while loadPage works on a copy.
     */
    private UrlHelper urlHelper;
    /**
     * Course id taken from the latest response; the spinner's page requests use it.
     */
    private String courseId;

    /**
     * 章节页面项点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * 播放视频的接口
     */
    private PlayVideoListener playVideoListener;

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the fragment. ReadDataThread relies on it to hand parsed lists back for view
     * updates.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 4 carries the ArrayList built by parseVideoList. Each result gets a new
                // adapter instead of updating the old one, and a null or empty list swaps the list
                // for the empty view.
                case 4:
                    videoList = (ArrayList<VideoEntity>) msg.obj;
                    if (videoList != null && videoList.size() > 0) {
                        adapter = new VideoListAdapter(getHostActivity(), videoList, playVideoListener);
                        mCourseListView.setAdapter(adapter);
                        mSwipeLayout.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mSwipeLayout.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * The uid stored here is read back in loadLazyData as the course_id of the first request.
     */
    public static CourseCatalogFragment newInstance(final String uid) {
        CourseCatalogFragment fragment = new CourseCatalogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("uid", uid);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Runs from onCreateView after ButterKnife has bound the fields. Tapping the empty view and
     * pulling to refresh both rerun setLoading.
     */
    private void initCatalogViews(View view) {
        TextView t = (TextView) view.findViewById(com.zalsaro.R.id.tv_empty_tip);
        t.setText("暂无数据，点击刷新");
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyView.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.VISIBLE);
                setLoading(true);
            }
        });
        // itemClickListener is read only here, so setItemClickListener has to be called before the
        // view is created for it to take effect.
        mCourseListView.setOnItemClickListener(itemClickListener);
        mSwipeLayout.setColorSchemeResources(
                R.color.swipe_scheme_color);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setLoading(true);
            }
        });
        pageNames = new ArrayList<>();
        pageAdapter = new ArrayAdapter<>(getHostActivity(),
                R.layout.spinner_item, pageNames);
        pageAdapter.setDropDownViewResource(R.layout.dropdown_stytle);
        mSpinner.setAdapter(pageAdapter);
        mseachVideo.setSingleLine(true);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions are zero-based and pages one-based: position 2 requests page
                // 3.
                loadPage(courseId, position + 1);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sends a page request only when page differs from currentPage, and records the new page
     * before sending. Copying urlHelper's full URL into a new helper keeps page_num out of the
     * shared base request. Tag 2 routes the reply through httpListener to onDataLoaded. This needs
     * urlHelper, which loadLazyData sets.
     */
    private void loadPage(String courseId, int page) {
        if (page != currentPage) {
            currentPage = page;
            UrlHelper helper = new UrlHelper(urlHelper.getFullUrl());
            helper.putInt("page_num", page);
            helper.putParam("course_id", courseId);
            HttpHelper httpHelper = new HttpHelper(2, getHostActivity());
            httpHelper.execute(helper, httpListener);
            mSwipeLayout.setRefreshing(true);
        }
    }

    /**
     * Rebuilds the spinner labels from total_page; for example, 3 gives 第 1 页, 第 2 页 and 第 3 页. It
     * also stores course_id for later page requests. A total_page of 0 or less leaves the spinner
     * empty and shows the empty view, yet the list is still parsed on the background thread.
     */
    private void updatePageInfo(JsonObject root) {
        int totalPage = root.getInt("total_page");
        if (pageNames == null) {
            pageNames = new ArrayList<String>();
        } else {
            pageNames.clear();
        }
        for (int i = 0; i < totalPage; i++) {
            pageNames.add("第 " + String.valueOf(i + 1) + " 页");
        }
        int totalCount = root.getInt("total_count");
        courseId = root.get("course_id");
        mPageTitle.setText(totalCount + "个视频");
        pageAdapter.notifyDataSetChanged();
        mPageContainer.setVisibility(View.VISIBLE);
        if (totalPage <= 0) {
            mSwipeLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        new ReadDataThread(root).start();
    }

    @Override
    public void showLoading() {
        // Moves the indicator 50dp down and starts it only when it is not already refreshing.
        if (mSwipeLayout != null) {
            if (!mSwipeLayout.isRefreshing()) {
                int bd = com.zalsaro.util.Utils.dp2px(getHostActivity(), 50f);
                mSwipeLayout.setProgressViewOffset(false, 0, bd);
                mSwipeLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void stopLoading() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Parses off the main thread because parseVideoList queries the database and may delete rows
     * and files. The result goes back to the handler as message 4.
     */
    class ReadDataThread extends Thread {

        private JsonObject data;

        ReadDataThread(JsonObject data) {
            this.data = data;
        }

        @Override
        public void run() {
            super.run();
            handler.obtainMessage(4, parseVideoList(data)).sendToTarget();
        }
    }

    /**
     * 设置章节页面项点击事件
     */
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置播放视频的回调接口
     */
    public void setPlayVideoListener(PlayVideoListener playVideoListener) {
        this.playVideoListener = playVideoListener;
    }

    @Override
    public void onDataLoaded(JsonObject root) {
        // Restores the list before updatePageInfo, which may hide it again when there are no
        // pages. The refresh indicator is stopped here and again in onRequestFinish.
        if (mEmptyView.getVisibility() == View.VISIBLE)
            mEmptyView.setVisibility(View.GONE);
        if (mCourseListView.getVisibility() == View.GONE)
            mCourseListView.setVisibility(View.VISIBLE);
        updatePageInfo(root);
        onRefreshComplete();
    }

    /**
     * 解析Json数据成为视频数据列表
     *
     * @param json 视频列表的Json数据
     * @return 视频列表数据
     */
    public ArrayList<VideoEntity> parseVideoList(JsonObject json) {
        // Runs on ReadDataThread. The top-level uid, name, image and team_name fields and the size
        // of the top-level list are copied onto every entry alike.
        ArrayList<VideoEntity> videos = new ArrayList<VideoEntity>();
        List<JsonObject> list = null;

        DBHelperVideoDownload helper = DBHelperVideoDownload.getInstance();
        // Interrupted downloads are reset only when no download task is recorded in the
        // application.
        if (HSApplication.getDownloadingTasks().size() == 0) {
            helper.resetInterruptedDownloads();
        }
        list = json.getList();
        for (JsonObject item : list) {
            VideoEntity video = new VideoEntity();
            video.setTotal(item.getInt("like_count"));
            video.setCount(item.getInt("dislike_count"));
            video.setDuration(item.getInt("has_like"));
            video.setCoverUrl(item.get("message"));
            video.setAuthor(item.get("action"));
            video.setSource(item.get("action_url"));
            video.setId(json.get("uid"));
            video.setSubject(json.get("name"));
            video.setSection(json.get("image"));
            video.setChapter(json.get("team_name"));
            video.setStatus(json.getList().size());

            String videoId = item.get("video_id");
            video.setUid(videoId);
            JsonObject entity = item.getJsonObject("extend");
            if (entity != null) {
                video.setTitle(entity.get("action"));
                video.setContent(entity.get("action_url"));
                video.setType(entity.getColor("color"));
                video.setThumbUrl(entity.get("title"));
                video.setVideoUrl(entity.get("reply_count"));
            }

            video.setTeacher(item.getJsonObject("pre_url"));
            video.setCourse(item.getJsonObject("normal_url"));
            video.setDetail(item.getJsonObject("suf_url"));
            video.setTag(item.get("name"));
            video.setHot(item.getInt("water_hide"));
            video.setRank(item.getInt("water_show"));
            video.setTags(item.getStringList("water_colors"));
            video.setNote(item.get("image"));
            video.setRating(item.getInt("is_live"));
            // audition_time is multiplied by 1000; for example, 30 becomes 30000.
            video.setProgress(item.getInt("audition_time") * 1000);
            // Defaults kept when no matching download record is found: 0 for the progress and 1
            // for the state.
            int likeCount = 0;
            int commentCount = 1;

            // A stored record is kept only if its videoPath equals the url inside the normal_url
            // object. Otherwise the row and the video file are deleted and the defaults stay. On a
            // match, the stored progress and download state are used.
            Cursor cursor = helper.queryProgressAndPath(videoId);
            if (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("videoPath"));
                if (!video.getCourse().get("url").equals(path)) {
                    helper.deleteVideo(videoId);
                    Utils.deleteVideoFile(videoId, true);
                } else {
                    likeCount = cursor.getInt(cursor.getColumnIndex("videoProgress"));
                    commentCount = cursor.getInt(cursor.getColumnIndex("downloadState"));
                }
            }
            // Closed whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }

            video.setLikeCount(likeCount);
            video.setSortOrder(0);
            video.setWatchTime(0L);
            video.setCommentCount(commentCount);
            video.setFinished(item.getBool("is_download"));
            videos.add(video);
        }
        return videos;
    }


    @Override
    protected void loadLazyData() {
        // Runs once. All three flags must be true, and needLoad is cleared once the request has
        // been sent. dataLoaded is set in onCreateView, so this cannot run before the views exist.
        if (dataLoaded && needLoad && userVisible) {
            String uid = getArguments().getString("uid");
            // Creates the shared base request; later searches add keyword and data_ver to this
            // same object.
            urlHelper = new UrlHelper("course/video");
            urlHelper.putParam("course_id", uid);
            loadData(urlHelper);
            needLoad = false;
        }
    }

    @Override
    public void setLoading(boolean isRefresh) {
        // Sends tag 1 on the shared urlHelper with data_ver 0 and the current search text as
        // keyword.
        showLoading();
        HttpHelper helper = new HttpHelper(1, getHostActivity());
        int dataVer = 0;
        urlHelper.putInt("data_ver", dataVer);
        String keyword = mseachVideo.getText().toString();
        urlHelper.putParam("keyword", keyword);
        helper.execute(urlHelper, httpListener);
        mSpinner.setAdapter(pageAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view registers once.
        // Because the subscription is sticky, the latest DownloadEvent can arrive during
        // registration while adapter is still null, and the null check then skips it.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(com.zalsaro.R.layout.fragment_course_catalog, container, false);
        ButterKnife.bind(this, view);
        initCatalogViews(view);
        // Marks the views as ready for loadLazyData.
        dataLoaded = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DownloadEvent event) {
        // Passes each event to the current list adapter, if one has been built yet.
        if (adapter != null) {
            adapter.onDownloadEvent(event);
        }

    }

    /**
     * 搜索视频按钮
     */
    @OnClick(R.id.seach_but)
    void seachvideo() {
        // If the first load has not happened yet, loadLazyData creates urlHelper; otherwise it
        // does nothing. Either way, setLoading then has a request to extend. The keyboard is
        // hidden afterwards.
        loadLazyData();
        mEmptyView.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
        setLoading(true);
        ((InputMethodManager) getHostActivity().
                getSystemService("input_method")).hideSoftInputFromWindow(
                mseachVideo.getWindowToken(), 0);
    }

    @Override
    public void onRefreshComplete() {
        // Called from onDataLoaded and from onRequestFinish; stopLoading repeats the same
        // null-checked stop.
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
        stopLoading();
    }

    /**
     * Shared by both request types: tag 1 from setLoading and tag 2 from loadPage both reach
     * onDataLoaded. Cached results are not handled, and the refresh indicator is stopped when any
     * request finishes.
     */
    private HttpHelper.HttpListener httpListener = new HttpHelper.HttpListener() {

        @Override
        public boolean onCachedJsonResult(JsonObject result, int tag, boolean from) {
            return false;
        }

        @Override
        public void onJsonResult(JsonObject result, int tag) {
            switch (tag) {
                case 1:
                case 2:
                    onDataLoaded(result);
                    break;
            }
        }

        @Override
        public boolean onRequestFinish(int tag) {
            onRefreshComplete();
            return false;
        }
    };
}
