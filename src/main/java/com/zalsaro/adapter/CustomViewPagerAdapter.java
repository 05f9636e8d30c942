package com.zalsaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 自定义viewpager适配器
 */
public class CustomViewPagerAdapter extends FragmentPagerAdapter {

	// 类型们
	private List<String> titles = null;
	// 显示的视图们
	private List<Fragment> fragments = null;

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	/**
	 * Does not notify. Call notifyDataSetChanged after this.
	 */
	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

	public CustomViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page when notified.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are matched to fragments by index, so titles needs at least as many entries.
		return titles.get(position);
	}
}
