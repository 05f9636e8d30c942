/*
 * Pages a caller-supplied list of fragments through a FragmentPagerAdapter. setFragments swaps the
 * list and refreshes, and the count stays 0 until a list is set. getItem returns the stored
 * fragment at the given position.
 */
package com.zalsaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RememberWordAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public RememberWordAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
