/*
 * Pages a ViewPager through a list of fragments with matching tab titles. Each fragment's index is
 * the index of its title.
 */
package com.zalsaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class WordOptionFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public WordOptionFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;

    }

    /**
     * Neither setter notifies the pager, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
     * fragments swapped in through setFragments are actually shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have at least as many entries as fragments, or this throws for the extra
        // pages.
        return titles.get(position);
    }
}
