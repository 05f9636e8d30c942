/*
 * Order list screen that keeps the base list's behaviour but drops its first item decoration,
 * returns false from isRequestOnStart, ends the loading state whenever an OrderEvent is received,
 * and reports page start and end to the Umeng analytics agent on resume and pause.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;

import com.zalsaro.common.BaseListFragment;
import com.zalsaro.event.OrderEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseListFragment {

	public static OrderListFragment newInstance(String url) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initData() {
		// Requires the base list to have added at least one decoration, since
		// getItemDecorationAt(0) throws when no decoration exists at that index.
		mRvContentList.removeItemDecoration(mRvContentList.getItemDecorationAt(0));
	}

	@Override
	protected boolean isRequestOnStart() {
		return false;
	}

	@Subscribe
	public void handleRefresh(OrderEvent event) {
		setLoading(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderListFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderListFragment");
	}
}
