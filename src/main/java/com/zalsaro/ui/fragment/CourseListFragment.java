/*
 * Course list page built on the shared list fragment, adding only its start-up choices and
 * analytics page timing.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;

import com.zalsaro.common.BaseListFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 课程列表页面
 */
public class CourseListFragment extends BaseListFragment{
    /**
     * Puts the url under the "url" argument key for the base class to use.
     */
    public static CourseListFragment newInstance(String url) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Returning false asks the base class not to request data on start.
     */
    @Override
    protected boolean isRequestOnStart() {
        return false;
    }

    /**
     * Left empty, so no extra data is prepared here.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CourseListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CourseListFragment");
    }
}
