/*
 * Sets up a tabbed pager of survey lists, each tab a SurveyListFragment created from the tab's
 * tag. The "read" tab is always present, and the "send" tab is added only when a user is logged
 * in. Page statistics are sent to Umeng on pause and resume.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.CommonPagerActivity;
import com.zalsaro.ui.fragment.SurveyListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A activity display survey list, include system survey and  people survey.
 */
public class SurveyListActivity extends CommonPagerActivity {

    @Override
    public int getLayoutId() {
        return R.layout.common_pager_activity_view;
    }

    @Override
    public CommonFragment createFragment(String tag) {
        return SurveyListFragment.newInstance(tag);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void initPages() {
        setTitle(R.string.title_survey_list);

        List<PagerItem> pages = new ArrayList<>();

        pages.add(new PagerItem(getString(R.string.survey_tab_item_system), "read"));

        // Login is checked only when the pages are built, so logging in or out while the screen is
        // open does not add or remove the tab.
        if (HSApplication.isLoggedIn()) {
            pages.add(new PagerItem(getString(R.string.survey_tab_item_personal), "send"));
        }
        setupTabs(pages);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("SurveyListActivity");
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("SurveyListActivity");
        MobclickAgent.onResume(this);
    }
}
