/*
 * Shows the course its host has loaded. The host passes the course as a JSON object to
 * onDataLoaded, which copies named keys into text and price views one to one. Nothing is loaded or
 * computed here. Calling onDataLoaded again overwrites every view it sets, so the screen always
 * shows the latest course.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.network.JsonObject;
import com.zalsaro.widget.NoScrollGridView;
import com.zalsaro.widget.PriceView;

/**
 * The detail part of a course page: name, prices, deadline, notice, teacher, introduction and
 * expiry of the course its host has loaded.
 */
public class CourseDetailFragment extends CommonFragment {

    /**
     * View fields filled when onCreateView binds the inflated layout. Only the views that
     * onDataLoaded writes to hold course data.
     */
    View mContentView;
    View mEmptyView;
    TextView mCourseName;
    PriceView mTopShowPrice;
    PriceView mTopOriginPrice;
    TextView mCourseTime;
    TextView mNoticeTextView;
    View mCouponArea;
    View mNoticeView;
    TextView mUpdateTextView;
    View mUpdateView;
    TextView mAddGroupBtn;
    View mAddGroupView;
    TextView mQQGroupDesc;
    View mQQGroupDescView;
    TextView mTeacherNameView;
    View mTeacherIntroduce;
    LinearLayout mLlCouponTagContainer;
    TextView mTvCourseCouponTitle;
    View mIntroduceContent;
    TextView testfenlei;
    NoScrollGridView course_version;
    View all_ver;
    ImageView mArrowView;
    LinearLayout mImgContainer;
    TextView mIntroduceView;
    View mCourseIntroduceView;
    TextView mCourseExpireTextView;
    View mCourseExpireView;
    SwipeRefreshLayout mSwipeLayout;
    View mAreaCourseGroupMember;
    TextView mTvCourseGroupTitle;
    RecyclerView mRvCourseGroup;
    TextView tvCourseMember;
    TextView tvCoursePrice;
    TextView mTvTotalContain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDataLoaded(JsonObject course) {
        // Each key goes into exactly one view, except "price", which feeds both the top price and
        // tvCoursePrice so the two always agree. Both views must already be bound, so this runs
        // only after onCreateView.
        mCourseName.setText(course.get("name"));
        mTopShowPrice.setText(course.get("price"));
        tvCoursePrice.setText(course.get("price"));
        mTopOriginPrice.setText(course.get("origin_price"));
        mCourseTime.setText(course.get("deadline"));
        mNoticeTextView.setText(course.get("notice"));
        mTeacherNameView.setText(course.get("teacher_name"));
        mIntroduceView.setText(course.get("introduce"));
        mCourseExpireTextView.setText(course.get("expire"));
        mQQGroupDesc.setText(course.get("qq_group"));
    }

    void addQQEvent() {
    }

    boolean copyQQEvent() {
        return false;
    }

    void toTeacherEvent() {
    }

    void courseIntroduce() {
    }
}
