/*
 * Gives a ViewPager a fixed list of fragments by position, with FragmentPagerAdapter keeping the
 * created fragments attached in the FragmentManager.
 */
package com.zalsaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 自定义fragment适配器
 */
public class CustomFragmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public CustomFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as changed, so notifyDataSetChanged makes the
        // pager ask for all pages again.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


}
