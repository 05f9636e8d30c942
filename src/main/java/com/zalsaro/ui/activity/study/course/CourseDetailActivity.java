/*
 * Builds the course page around two fragments added at creation. One is a detail fragment filled
 * from the "course/detail" response; the other is a catalogue fragment for the course id. Below
 * them sits a pager of five extra tabs. The activity registers on EventBus and binds
 * DownloadService while it lives, and undoes both in onDestroy; until the service connects,
 * downloadBinder is null and download does nothing. Catalogue plays and replay events open
 * VideoPlayActivity, while the previous and next buttons move lesson through the catalogue's
 * videos in the embedded player.
 */
package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.adapter.CommonFragmentPagerAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.database.DBHelperVideoDownload;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.ijkplayer.media.IjkPlayerView;
import com.zalsaro.interfaces.PlayVideoListener;
import com.zalsaro.manager.ShareManager;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.service.DownloadService;
import com.zalsaro.ui.fragment.BackPlayFragment;
import com.zalsaro.ui.fragment.CourseCatalogFragment;
import com.zalsaro.ui.fragment.CourseDataFragment;
import com.zalsaro.ui.fragment.CourseDetailFragment;
import com.zalsaro.ui.fragment.CourseExamFragment;
import com.zalsaro.ui.fragment.CourseListFragment;
import com.zalsaro.ui.fragment.CourseServiceFragment;
import com.zalsaro.videoplay.VideoInfoManager;
import com.zalsaro.widget.CountDownLayout;
import com.zalsaro.widget.PriceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A course's sales page: its trial video, price bar, the detail part, the catalogue and the tabs
 * of replays, materials, service, past exams and related courses. The course id comes in the
 * "url" extra; a catalogue or replay video plays in VideoPlayActivity, and a tap on a catalogue
 * row starts (or pauses) its offline download in the bound DownloadService.
 */
public class CourseDetailActivity extends CommonActivity implements PlayVideoListener {

    /**
     * The embedded player; it is paused in onPause and released in onDestroy.
     */
    IjkPlayerView mVideoView;
    View mAddCart;
    View mBottomPriceView;
    View mBottomCartView;
    View mGroupBuyArea;
    LinearLayout mTeacherContact;
    LinearLayout mllSingleBuy;
    LinearLayout mllGroupBuy;
    TextView mTvSingleBuyPrice;
    TextView mTvGroupBuyPrice;
    TextView mTvSingleBuyText;
    TextView mTvGroupBuyText;
    TextView tvCourseDiscountTag;
    ImageView ivDiscountImgTag;
    TextView tvDiscountTitle;
    CountDownLayout mCountDownLayout;
    LinearLayout llDiscountArea;
    PriceView mBottomOriginPrice;
    TextView mBottomPriceTV;
    View mShareButton;
    ImageView video_On;
    ImageView video_next;

    /**
     * Holds the "url" extra, which is used as the course id throughout rather than as an address.
     */
    private String courseId;
    /** The catalogue's lesson in the video view: the first, whose video the course opens with. */
    private int lesson;
    private CourseDetailFragment detailFragment;
    private CourseCatalogFragment catalogFragment;
    /**
     * Null until the service connects and again after it disconnects; download checks it before
     * use.
     */
    private DownloadService.DownloadBinder downloadBinder;

    /**
     * Only stores or clears the binder; the binding itself starts in onCreate and ends in
     * onDestroy.
     */
    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        courseId = getIntent().getStringExtra("url");
        detailFragment = new CourseDetailFragment();
        // The catalogue reports plays through playVideo and row taps through the listener below.
        catalogFragment = CourseCatalogFragment.newInstance(courseId);
        catalogFragment.setPlayVideoListener(this);
        catalogFragment.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's item is taken as a VideoEntity and handed to download.
                download((VideoEntity) parent.getItemAtPosition(position));
            }
        });
        // commitNow adds both fragments synchronously, so they are attached before onStart or the
        // course response reaches them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_course_detail, detailFragment)
                .add(R.id.fl_course_catalog, catalogFragment)
                .commitNow();
        initExtraTabs();
        EventBus.getDefault().register(this);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later through
        // downloadConnection.
        bindService(new Intent(this, DownloadService.class), downloadConnection, BIND_AUTO_CREATE);

        UrlHelper urlHelper = new UrlHelper("course/detail");
        urlHelper.putParam("course_id", courseId);
        // Only a successful result is acted on; the other two callbacks just return false.
        new HttpHelper(this).execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int requestCode) {
                onDataLoaded(json);
            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean retried) {
                return false;
            }
        });
    }

    /** Replays, materials, service, past exams and related courses, each loading when shown. */
    private void initExtraTabs() {
        // One Bundle serves both the replay and the service fragments, with an empty task_id.
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        args.putString("task_id", "");
        BackPlayFragment backPlayFragment = new BackPlayFragment();
        backPlayFragment.setArguments(args);
        CourseServiceFragment serviceFragment = new CourseServiceFragment();
        serviceFragment.setArguments(args);
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(backPlayFragment);
        fragments.add(CourseDataFragment.newInstance(courseId));
        fragments.add(serviceFragment);
        // The exam and related-course tabs get request paths with the course id in the query, e.g.
        // course/exam?course_id=12 for course 12.
        fragments.add(CourseExamFragment.newInstance("course/exam?course_id=" + courseId));
        fragments.add(CourseListFragment.newInstance("course/list?course_id=" + courseId));
        ViewPager pager = (ViewPager) findViewById(R.id.vp_course_extra);
        // All pages are kept: a page taken down cancels its host's pending requests.
        pager.setOffscreenPageLimit(fragments.size() - 1);
        // Titles come from course_extra_tabs in order, so that array has to line up with the five
        // fragments above.
        pager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(getResources().getStringArray(R.array.course_extra_tabs)), fragments));
        ((TabLayout) findViewById(R.id.tb_course_extra)).setupWithViewPager(pager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The catalogue loads once its view exists and it is shown.
        catalogFragment.setUserVisibleHint(true);
    }

    /** A replay tapped in the replay list (event 3: the videos, the position as progress). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseEvent(CommenEvent<List<VideoEntity>> event) {
        // Events with any other code are ignored.
        if (event.getCode() == 3) {
            // The progress value is used as an index into the video list; for example, progress 2
            // plays the third video.
            playVideo(event.getData().get(event.getProgress()));
        }
    }

    /**
     * A lesson's download, by its state in the download table: started when it has none, paused
     * while it runs (0) or waits (3), resumed when paused (1); "is_download" says if it may be had.
     */
    private void download(VideoEntity video) {
        // Nothing happens before the service connects, or for a video that is not marked finished.
        if (downloadBinder == null || !video.isFinished()) {
            return;
        }
        // Looks up any saved record for this video's uid; the first row's downloadState decides
        // the branch below.
        Cursor cursor = DBHelperVideoDownload.getInstance().queryProgressAndPath(video.getUid());
        // With no row the state is null, which means a new download.
        String state = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("downloadState")) : null;
        // Closed before branching, so every return path leaves it closed.
        cursor.close();
        String url = video.getCourse().get("url");
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (state == null) {
            bundle.putBoolean("from_detail", true);
            // A new download sends a fifteen-entry array: the user id, the video's fields and its
            // url, then fixed literal entries.
            bundle.putStringArray("value", new String[]{HSApplication.getUserInfo().getUserId(), video.getId(),
                    video.getSubject(), video.getSection(), video.getChapter(), String.valueOf(video.getStatus()),
                    video.getUid(), url, video.getTag(), "", "0", "0", "0", "0", ""});
        } else if ("0".equals(state) || "3".equals(state)) {
            // Nothing is started in this case; the method returns right after pausing.
            downloadBinder.pauseDownload(video.getUid());
            return;
        } else if ("1".equals(state)) {
            // Unlike a new download, a resume sends only three entries and no from_detail flag.
            bundle.putStringArray("value", new String[]{"0", "1", video.getUid()});
        } else {
            // Any other state value leaves the download untouched.
            return;
        }
        // Reached only by the new and resume cases, both with "url" set in the bundle.
        downloadBinder.startDownload(bundle);
    }

    @Override
    public void onDataLoaded(JsonObject course) {
        // The price bar is filled first, then the detail fragment gets the same JSON.
        mBottomPriceTV.setText(course.get("price"));
        mBottomOriginPrice.setText(course.get("origin_price"));
        detailFragment.onDataLoaded(course);
        // The trial video is set only when "video_url" is non-empty; otherwise the player is given
        // no path.
        if (course.get("video_url").length() > 0) {
            mVideoView.setVideoPath(course.get("video_url"));
        }
    }

    @Override
    public void playVideo(VideoEntity video) {
        // The video's url, its tag as the name and its uid go to the player screen.
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("url", video.getCourse().get("url"));
        intent.putExtra("name", video.getTag());
        intent.putExtra("uid", video.getUid());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, then undoes the EventBus registration and service binding made in
        // onCreate.
        mVideoView.onDestroy();
        EventBus.getDefault().unregister(this);
        unbindService(downloadConnection);
    }

    void toAddCart() {
        // Passes the course id under "url", the same key this screen receives it under.
        Intent intent = new Intent(this, PayCourseActivity.class);
        intent.putExtra("url", courseId);
        startActivity(intent);
    }

    void shareEvent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        // The share title is read from the course name text view on screen.
        ShareManager.getInstance().share(this, params, mShareButton, courseId, "course",
                ((TextView) findViewById(R.id.tv_series_courseName)).getText().toString());
    }

    void videoOnEvent() {
        // Previous lesson; at the first lesson, the clamp in playLesson keeps it at 0.
        playLesson(lesson - 1);
    }

    void nextEvent() {
        // Next lesson; at the last lesson, the clamp keeps it there.
        playLesson(lesson + 1);
    }

    /** Plays the catalogue's lesson at the index, kept within the catalogue, in the video view. */
    private void playLesson(int index) {
        // Clamps to 0 through size-1; for example, with 5 videos, index -1 gives 0 and index 7
        // gives 4.
        lesson = Math.max(0, Math.min(index, catalogFragment.videoList.size() - 1));
        // Plays the chosen lesson's url in the embedded player, not in VideoPlayActivity.
        mVideoView.setVideoPath(catalogFragment.videoList.get(lesson).getCourse().get("url"));
    }

    void replayEvent() {
        // Starts the embedded player on its current path; lesson is unchanged.
        mVideoView.start();
    }

    void toShopCartEvent() {
        // Same as toAddCart: it opens the purchase screen.
        toAddCart();
    }

    void exitEvent() {
        // Closes the page; onDestroy then releases the player and the service binding.
        finish();
    }
}
