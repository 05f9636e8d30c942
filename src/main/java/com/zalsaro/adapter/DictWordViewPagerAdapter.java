/*
 * Pages a list of fragments under four fixed tab titles taken from the array by position, so a
 * fifth fragment would have no title and the lookup would throw. setFragments only swaps the list;
 * the caller must notify the pager.
 */
package com.zalsaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DictWordViewPagerAdapter extends FragmentPagerAdapter {

    String[] titles = {"已背单词", "未背单词", "已斩杀", "已收藏"};

    private List<Fragment> fragments;


    public DictWordViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
