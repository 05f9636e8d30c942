package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.ijkplayer.media.IjkPlayerView;
import com.zalsaro.interfaces.PlayVideoListener;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.fragment.CourseCatalogFragment;
import com.zalsaro.ui.fragment.CourseDetailFragment;
import com.zalsaro.widget.CountDownLayout;
import com.zalsaro.widget.PriceView;

/**
 * A course's sales page: its trial video, price bar, the detail part and the catalogue. The
 * course id comes in the "url" extra; a catalogue video plays in VideoPlayActivity.
 */
public class CourseDetailActivity extends CommonActivity implements PlayVideoListener {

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

    private String courseId;
    private CourseDetailFragment detailFragment;
    private CourseCatalogFragment catalogFragment;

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
        catalogFragment = CourseCatalogFragment.newInstance(courseId);
        catalogFragment.setPlayVideoListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_course_detail, detailFragment)
                .add(R.id.fl_course_catalog, catalogFragment)
                .commitNow();
        catalogFragment.setUserVisibleHint(true);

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
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean retried) {
                return false;
            }
        });
    }

    @Override
    public void onDataLoaded(JsonObject course) {
        mBottomPriceTV.setText(course.get("price"));
        mBottomOriginPrice.setText(course.get("origin_price"));
        detailFragment.onDataLoaded(course);
        if (course.get("video_url").length() > 0) {
            mVideoView.setVideoPath(course.get("video_url"));
        }
    }

    @Override
    public void playVideo(VideoEntity video) {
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
        mVideoView.onDestroy();
    }

    void toAddCart() {
        Intent intent = new Intent(this, PayCourseActivity.class);
        intent.putExtra("url", courseId);
        startActivity(intent);
    }

    void shareEvent() {
    }

    void videoOnEvent() {
    }

    void nextEvent() {
    }

    void replayEvent() {
        mVideoView.start();
    }

    void toShopCartEvent() {
    }

    void exitEvent() {
        finish();
    }
}
