/*
 * Pages fragments with titles. Each call to setFragments moves the id range forward, so fragments
 * from a new list never reuse the ids, and so the FragmentManager tags, of fragments from the old
 * list.
 */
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
	// 当前fragments的id起点，每次替换列表后递增，使新fragment拥有新的tag
	private long baseId = 0;

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	public void setFragments(List<Fragment> fragments) {
		// Example: the first list has 3 fragments with ids 0 to 2; after setFragments, baseId is 3
		// and the new fragments get ids 3, 4 and so on, so FragmentPagerAdapter does not find and
		// reuse the cached old fragments.
		baseId += this.fragments == null ? 0 : this.fragments.size();
		this.fragments = fragments;
	}

	@Override
	public long getItemId(int position) {
		return baseId + position;
	}

	public CustomViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Together with the fresh ids, POSITION_NONE makes the pager drop its old pages and build
		// the new ones after notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
