/*
 * Shows a row of equal-width tabs above a ViewPager. onCreate finds the views and then calls
 * initPages, so initPages can call setupTabs with the views ready. setupTabs rebuilds the tab row,
 * creates one fragment per item through createFragment and installs them in a
 * CustomFragmentAdapter. A tap on a tab moves the pager and the highlight, and a swipe to a page
 * clicks the matching tab, so both paths update selectedIndex.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.adapter.CustomFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonPagerActivity extends
		CommonActivity {
	/**
	 * 子容器整体
	 */
	private View tabPagerView;
	/**
	 * 布局
	 */
	private ViewPager viewPager;
	/**
	 * 容器
	 */
	private ViewGroup tabContainer;

	/**
	 * Index of the highlighted tab; the click handler uses it to clear the old highlight before
	 * storing the new index.
	 */
	private int selectedIndex = 0;

	private ViewPager.OnPageChangeListener pageChangeListener;

	public static class PagerItem {
		private String title;
		private String fragmentKey;
		private boolean selectedByDefault;

		public PagerItem(String title, String fragmentKey) {
			this.title = title;
			this.fragmentKey = fragmentKey;
		}

		public PagerItem(String title, String fragmentKey,
				boolean selectedByDefault) {
			this.title = title;
			this.fragmentKey = fragmentKey;
			this.selectedByDefault = selectedByDefault;
		}

		public String getTitle() {
			return title;
		}

		public String getFragmentKey() {
			return fragmentKey;
		}

		public boolean getSelectedByDefault() {
			return selectedByDefault;
		}
	}

	@SuppressLint("InflateParams")
	public void setupTabs(List<PagerItem> items) {
			// Old tabs are removed and the index reset, so a second call starts again from the
			// first tab.
			tabContainer.removeAllViews();
		selectedIndex = 0;
		final List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < items.size(); i++) {
			final PagerItem item = items.get(i);
			View v = LayoutInflater.from(getHostContext()).inflate(
					R.layout.top_tab_item, null);
			// Width 0 with weight 1 gives each tab an equal share of the row.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( 0,
					ViewGroup.LayoutParams.MATCH_PARENT,1);
			
			v.setLayoutParams(param);
			
			TextView tv = (TextView) v.findViewById(R.id.text);
			if (i == selectedIndex) {
				tv.setTextColor(getResources().getColor(R.color.top_tab_select_line));
			}
			ImageView iv = (ImageView) v.findViewById(R.id.image);
			iv.setVisibility(View.INVISIBLE);
			tv.setText(item.getTitle());
			final int index = i;
			if (i == selectedIndex) {
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.INVISIBLE);
			}
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index,false);
					//选中变色
					tabContainer.getChildAt(selectedIndex).findViewById(R.id.image).setVisibility(View.INVISIBLE);
					((TextView) tabContainer.getChildAt(selectedIndex).findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.color_999999));
					
					// The tapped tab gets the indicator and selected colour, and its index becomes
					// the new selectedIndex.
					tabContainer.getChildAt(index).findViewById(R.id.image).setVisibility(View.VISIBLE);
					((TextView) tabContainer.getChildAt(index).findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.top_tab_select_line));
					selectedIndex = index;
				}

			});
			tabContainer.addView(v);
			Fragment childView = createFragment(item.getFragmentKey());
			fragments.add(childView);
		}
		// The previous listener is removed so repeated calls do not stack listeners that each
		// click a tab.
		if (pageChangeListener != null) {
			viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int position) {
				// Routes swipes through the tab's click handler so the highlight and selectedIndex
				// follow the page.
				tabContainer.getChildAt(position).performClick();
			}
		};
		viewPager.addOnPageChangeListener(pageChangeListener);

		// With no items the previous adapter stays in place and the container's visibility is left
		// as it was.
		if (fragments.size() > 0) {
			CustomFragmentAdapter adapter = new CustomFragmentAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(adapter);
			tabPagerView.setVisibility(View.VISIBLE);
		}
	}

	public abstract CommonFragment createFragment(String fragmentKey);

	protected abstract void initPages();
		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabPagerView = (ViewGroup) findViewById(R.id.tab_pager_view);
		tabContainer = (ViewGroup) findViewById(R.id.tab_container);
		viewPager = (ViewPager) findViewById(R.id.child_pager);
		// Keeps up to four pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(4);
		// Runs after the views are found because setupTabs uses them.
		initPages();
	}
}
