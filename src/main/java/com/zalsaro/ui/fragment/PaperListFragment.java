/*
 * Paged, single-type list of papers whose request URL comes from the inherited url field;
 * pull-to-refresh is switched off and the adapter is told not to take item types from the data.
 * Load-more requests add, as last_id, the uid of the JsonObject that the base class passes in, and
 * init() lets a host ask whether the list is at its top.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;

import com.zalsaro.common.BaseListFragment;
import com.zalsaro.common.BaseRvNoTypeAdapter;
import com.zalsaro.controller.BaseController;
import com.zalsaro.network.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class PaperListFragment extends BaseListFragment<BaseController> {

	public static PaperListFragment newInstance(String url) {

		PaperListFragment fragment = new PaperListFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected boolean isRequestOnStart() {
		return false;
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	protected void addLoadMoreParams(Map<String, String> params, JsonObject jsonObject) {
		super.addLoadMoreParams(params, jsonObject);
		// last_id is read from the uid field of the JsonObject that the base class supplies for
		// paging.
		params.put("last_id", jsonObject.get("uid"));
	}

	@Override
	protected boolean isMultiType() {
		return false;
	}

	@Override
	protected String getAdapterType() {
		return "define_type_paper_list";
	}

	public boolean init() {
		// True before the list view exists, or when it cannot scroll upward (direction -1), which
		// means it is resting at its first row.
		return mRvContentList == null || !mRvContentList.canScrollVertically(-1);
	}

	@Override
	protected String getRequestUrl() {
		return url;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PaperListFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PaperListFragment");
	}

	@Override
	protected void initData() {
		((BaseRvNoTypeAdapter)adapter).setUseItemTypeFromData(false);
		// With swipe refresh disabled, a pull gesture cannot start a reload of this list.
		swipeRefresh.setEnabled(false);
	}

}
