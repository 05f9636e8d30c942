/*
 * Loads course/detail once and spreads it over the buy bar, the controller title, the detail tab
 * and the intro video. The catalogue tab calls back through playVideo, which switches the shared
 * player to the chosen lesson and sets a start point (videoId, startPos, startTime) that the
 * completion listener saves. The response is held in course because the pager may build the detail
 * tab before or after it arrives; whichever comes second passes it on.
 */
package com.zalsaro.ui.activity.study.studycenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsaro.R;
import com.zalsaro.adapter.CommonFragmentPagerAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.ijkplayer.media.IjkPlayerView;
import com.zalsaro.interfaces.PlayVideoListener;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.fragment.CourseCatalogFragment;
import com.zalsaro.ui.fragment.CourseDetailFragment;
import com.zalsaro.util.Utils;
import com.zalsaro.videoplay.HsVideoController;
import com.zalsaro.videoplay.HsVideoManager;
import com.zalsaro.videoplay.VideoInfoManager;
import com.zalsaro.widget.PriceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A course's study task (the course id in the "url" extra): the lesson video with its controller,
 * the catalogue and detail tabs, the teacher's chat group and the buy bar. A lesson tapped in the
 * catalogue plays here; played to its end, its play record is uploaded.
 */
public class StudyTaskActivity extends CommonActivity implements PlayVideoListener {

    RelativeLayout mRlVideoContainer;
    TabLayout mTbContentStudyTask;
    ViewPager mVpContentStudyTask;
    IjkPlayerView mIjkVideoViewStudyTask;
    HsVideoController mControllerStudyTask;
    View mLlForBuy;
    ImageView mIvChatImg;
    TextView mTvChatText;
    LinearLayout mLlTeacherQq;
    RelativeLayout mRlQqLayout;
    PriceView mPvOriginPrice;
    TextView mTvCoursePrice;
    RelativeLayout mRlPriceView;
    LinearLayout mLlShopCart;
    RelativeLayout mRlShopCartView;
    TextView mTvAddCart;
    Button mBtnGoBuy;

    /**
     * Course id from the "url" extra, used for the catalogue, the detail request and the buy
     * action.
     */
    private String courseId;
    /**
     * Null until a catalogue lesson plays, so the course's own video_url ending records nothing.
     */
    private String videoId;
    private int startPos;
    private int startTime;
    private CourseDetailFragment detailFragment;
    private CourseCatalogFragment catalogFragment;
    /**
     * Last course/detail response, kept for a detail tab whose view is created later.
     */
    private JsonObject course;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_task;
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
        HsVideoManager.getInstance().bind(mControllerStudyTask, mIjkVideoViewStudyTask);
        mIjkVideoViewStudyTask.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Only a lesson started through playVideo is recorded. The duration goes in
                // seconds, and the speed is cast to int.
                if (videoId != null) {
                    VideoInfoManager.getInstance().savePlayTime(videoId, startPos,
                            mIjkVideoViewStudyTask.getDuration() / 1000, startTime, (int) mIjkVideoViewStudyTask.getSpeed());
                }
            }
        });

        detailFragment = new CourseDetailFragment();
        catalogFragment = CourseCatalogFragment.newInstance(courseId);
        catalogFragment.setPlayVideoListener(this);
        List<Fragment> fragments = new ArrayList<Fragment>();
        // This order must match the tab titles given to the adapter: catalogue first, then detail.
        fragments.add(catalogFragment);
        fragments.add(detailFragment);
        // The pager makes the tabs' views later: the catalogue then loads (it is the tab shown
        // first) and the detail tab gets the course if it came before.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f == catalogFragment) {
                    catalogFragment.setUserVisibleHint(true);
                } else if (f == detailFragment && course != null) {
                    detailFragment.onDataLoaded(course);
                }
            }
        }, false);
        mVpContentStudyTask.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(getString(R.string.study_task_catalog), getString(R.string.study_task_detail)), fragments));
        // The tabs take their titles and their selection from the pager.
        mTbContentStudyTask.setupWithViewPager(mVpContentStudyTask);
        mBtnGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button and both cart handlers open the "pay_course" action with this
                // course id.
                Utils.openAction(getActivity(), "pay_course", courseId);
            }
        });

        UrlHelper urlHelper = new UrlHelper("course/detail");
        urlHelper.putParam("course_id", courseId);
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
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
                return false;
            }
        });
    }

    @Override
    public void onDataLoaded(JsonObject course) {
        // The prices come straight from the response, and qq_group fills the chat row.
        mTvCoursePrice.setText(course.get("price"));
        mPvOriginPrice.setText(course.get("origin_price"));
        mTvChatText.setText(course.get("qq_group"));
        mControllerStudyTask.setCourseName(course.get("name"));
        // Stored before the view check, so a detail tab created later still gets it through the
        // lifecycle callback.
        this.course = course;
        if (detailFragment.getView() != null) {
            detailFragment.onDataLoaded(course);
        }
        // An empty video_url leaves the player without a source. A non-empty one is set but not
        // started.
        if (course.get("video_url").length() > 0) {
            mIjkVideoViewStudyTask.setVideoPath(course.get("video_url"));
        }
    }

    @Override
    public void playVideo(VideoEntity video) {
        videoId = video.getUid();
        mControllerStudyTask.setCourseName(video.getTag());
        // The lesson address comes from the "url" of the entity's course object.
        mIjkVideoViewStudyTask.setVideoPath(video.getCourse().get("url"));
        // A new lesson starts at 0, so its record begins at position 0 and at the current time.
        startPos = 0;
        startTime = (int) (System.currentTimeMillis() / 1000);
        mIjkVideoViewStudyTask.start();
    }

    /**
     * Same action as the buy button.
     */
    void toShopCartEvent() {
        Utils.openAction(getActivity(), "pay_course", courseId);
    }

    void toAddCart() {
        Utils.openAction(getActivity(), "pay_course", courseId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground.
        HsVideoManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIjkVideoViewStudyTask.onDestroy();
    }
}
