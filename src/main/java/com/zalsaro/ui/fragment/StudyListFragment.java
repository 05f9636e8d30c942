/*
 * List page for one study tab: newInstance stores the tab's url in the arguments, and page start
 * and end are reported under StudyListFragment.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;

import com.zalsaro.common.BaseListFragment;
import com.umeng.analytics.MobclickAgent;

public class StudyListFragment extends BaseListFragment {

    public StudyListFragment() {

    }

    public static StudyListFragment newInstance(String url) {
        StudyListFragment listFragment = new StudyListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        listFragment.setArguments(arguments);
        return listFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StudyListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StudyListFragment");
    }

    @Override
    protected void initData() {
        // Drops the first item decoration from mRvContentList. The base class must have added at
        // least one, since RecyclerView throws for an index out of range.
        mRvContentList.removeItemDecorationAt(0);
    }
}
