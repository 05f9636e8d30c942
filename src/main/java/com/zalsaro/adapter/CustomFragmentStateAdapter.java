/*
 * Feeds a fragment list and optional titles to a ViewPager through FragmentStatePagerAdapter, with
 * page destruction and state saving both turned off. setTitles must be called before the pager
 * asks for a title, because getPageTitle reads the list directly.
 */
package com.zalsaro.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/** 
 * 自定义fragment状态适配器
 */
public class CustomFragmentStateAdapter extends FragmentStatePagerAdapter {
	
	private List<? extends Fragment> fragments;
	private List<String> titles;
	
	public void setTitles(List<String> titles){
		this.titles = titles;
	}
	public CustomFragmentStateAdapter(FragmentManager fm,List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		
		return POSITION_NONE;
	}
	/**
	 * Left empty, so pages that scroll out of range are never removed by this adapter and their
	 * fragments stay alive, instead of being removed with their state saved as the superclass
	 * would do.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
	@Override
	public Parcelable saveState() {
		// Returning null writes no page state into the pager's saved instance state.
		return null;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
	
}
