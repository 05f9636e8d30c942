/*
 * Shows a JSON-backed list with paged loading. A refresh (tag 0) replaces the rows through
 * onDataLoaded, and requestData sends append requests with the adapter's last uid as last_id.
 * Results come back through the HttpListener callbacks, which add rows to CustomAdapter, clear
 * loadingMore and set noMoreData. noMoreData then decides whether the footer shows a spinner, a
 * retry row or a last row, or is removed. The scroll listener and the footer's buttons both feed
 * loadMore, which the loadingMore flag keeps to one request at a time. Subclasses supply the URL,
 * the row views and the click handling.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yolanda.nohttp.Const;
import com.zalsaro.R;
import com.zalsaro.adapter.AppendDataAdapter;
import com.zalsaro.adapter.EmptyDataAdapter;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;

import java.util.List;

public abstract class CommonListActivity extends
		CommonActivity implements HttpHelper.HttpListener {
	private CustomAdapter adapter;
	private ListView listView;
	private String emptyText;
	private View footerView;
	private boolean showEmptyView = true;
	private boolean dividerEnabled = true;
	private int dividerDp;
	/**
	 * Set when the last row becomes visible and cleared only after the idle-state check fires
	 * loadMore, so an automatic load waits until scrolling stops.
	 */
	private boolean scrolledToEnd = false;
	/**
	 * True once a response reports last_data or an empty page; it blocks scroll-triggered loads
	 * but not taps on the footer, which call loadMore directly.
	 */
	private boolean noMoreData = false;
	/**
	 * Set in requestData just before the request runs and cleared by the result and finish
	 * callbacks for non-zero tags; loadMore returns early while it is set.
	 */
	private boolean loadingMore = false;
	/**
	 * Only a failed append request (tag REQUEST_CODE_APPEND) with a fresh, non-cached result
	 * switches the footer to its retry state and reports the failure as handled; tag 0 and tag
	 * REQUEST_CODE_APPEND_SCROLL failures, and cached results, return false.
	 */
	private boolean handleFailure(int tag, boolean isCacheResult) {
		boolean handled = false;
		if (tag == Const.REQUEST_CODE_APPEND) {
			if (!isCacheResult) { // 拉到尾部 加载失败
				showLoadState(1);
				handled = true;
			}
		}
		return handled;
	}
	/**
	 * Runs only after a refresh, so emptyText, showEmptyView and the divider settings take effect
	 * only if they are set before data arrives.
	 */
	private void updateListView() {
		if (showEmptyView && adapter.getSize() == 0) {
			listView.setAdapter(new EmptyDataAdapter(getHostContext(),
					emptyText));
			listView.setDividerHeight(0);
		} else {
			listView.setAdapter(adapter);
			// A dividerDp of 0 means a 1 px line rather than none; a nonzero value is converted
			// from dp.
			if (dividerDp == 0) {
				listView.setDividerHeight(dividerEnabled ? 1 : 0);
			} else {
				listView.setDividerHeight(dividerEnabled ? Utils.dp2px(this,
						dividerDp) : 0);
			}
		}
	}
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ListView positions include header rows, so with one header a tap on position 3
				// maps to adapter item 2; taps on a header give a negative value and are ignored.
				position = position - getListView().getHeaderViewsCount();
				if (position >= 0) {
					JsonObject item = getAdapter().getItemAt(position);
					if (item != null) {
						onItemClicked(view, position, id, item);
					}
				}
			}
		});	footerView = getInflater().inflate(
				R.layout.list_line_last_append, null, false);
		// The footer's retry and last rows both call loadMore, which ignores taps while a request
		// is running.
		View fail = footerView.findViewById(R.id.fail);
		View last = footerView.findViewById(R.id.last);
		fail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: first visible 12 plus 8 visible equals a total of 20, so the last row
				// is on screen; totalItemCount > 0 keeps an empty list from counting.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount > 0) {
					// 拉到最底部了.
					scrolledToEnd = true;
				}
				onListScrolled(firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
						scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
						) {
					AppImageLoader.clearMemory(getHostContext());
				} else {
					AppImageLoader.clearDiskCache(getHostContext());
				}
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& scrolledToEnd && !noMoreData) {
					// 滑动停止状态.
					loadMore();
					// Clearing the flag means the next automatic load needs the list to reach the
					// end again.
					scrolledToEnd = false;
				}
			}
		});
		// The adapter is created last in onCreate, so no data callback may arrive before onCreate
		// finishes; its observer passes the full item list to onListLoaded on each change.
		adapter = new CustomAdapter();
		adapter.setDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				onListLoaded(getItems());
				
			}
		});
	}
	
	// Request tags: 0 refresh, REQUEST_CODE_APPEND append, REQUEST_CODE_APPEND_SCROLL append and
	// scroll to the last item.
	@Override
	public void onJsonResult(JsonObject json, int tag) {
		boolean last = json.getBool("last_data");
		// Non-zero tags are append requests, so their result releases loadingMore before the rows
		// are added.
		if (tag != 0) {
			loadingMore = false;
		}
		if (tag == 0) {
			onRefreshComplete();
			onDataLoaded(json);
		} else if (tag == Const.REQUEST_CODE_APPEND) {
			onMoreDataLoaded(json);
			adapter.appendItems(json.getList());
			// Paging ends when the server sets last_data or the page brought no rows; an empty
			// list ends it even without the flag.
			setNoMoreData(last || 0 >= json.getList().size());
		} else if (tag == Const.REQUEST_CODE_APPEND_SCROLL) {
			onMoreDataLoaded(json);
			adapter.appendItems(json.getList());
			setNoMoreData(last || 0 >= json.getList().size());
			// getCount counts header and footer rows too, so this selects the very last row the
			// ListView holds.
			listView.setSelection(listView.getCount() - 1);
		}
	}
	public abstract UrlHelper buildUrl();
	public AppendDataAdapter getAdapter() {
		return adapter;
	}

	public abstract void onItemClicked(View view, int position,
			long itemId, JsonObject item);

	@Override
	public void onDataLoaded(JsonObject json) {
		// Null or zero-length responses leave the current rows and footer untouched.
		if (json != null && json.length() != 0) {
			onDataPrepared(json);
			List<JsonObject> items = json.getList();
			adapter.setItems(items);
			// A missing last_data counts as true here, so a refresh response without the flag ends
			// paging.
			setNoMoreData(json.getBool("last_data", true) || 0 >= json.getList().size());
			updateListView();
		}
	}
	public void onListScrolled(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}
	public void setEmptyTextResId(int resId) {
		setEmptyText(getString(resId));
	}
	public void setShowEmptyView(boolean showEmptyView) {
		this.showEmptyView = showEmptyView;
	}
	
	public ListView getListView() {
		return listView;
	}
	public void setDividerEnabled(boolean dividerEnabled) {
		this.dividerEnabled = dividerEnabled;
	}
	public void setDividerDp(int dividerDp) {
		this.dividerDp = dividerDp;
	}
	public void onListLoaded(List<JsonObject> items) {
	}
	public void onDataPrepared(JsonObject json) {
	}
	public void onMoreDataLoaded(JsonObject json) {
	}
	/**
	 * With more data expected, the footer is re-added if the list has no footer at all; with none
	 * left, a list that has had appended pages shows the last row and one that has not drops the
	 * footer.
	 */
	public void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
		if (this.noMoreData) {
			if (adapter.isAppended()) {
				showLoadState(2);
			} else {
				listView.removeFooterView(footerView);
			}
		} else {
			if (listView.getFooterViewsCount() <= 0) {
				listView.addFooterView(footerView, null, false);
			}
		}
	}
	public void loadMore() {
		if (loadingMore) {
			return;
		}
		requestData(false);
	}
	/**
	 * 0 shows the spinner, 1 the retry row and 2 the last row; any other value hides all three.
	 */
	public void showLoadState(int loadState) {
		View progress = footerView.findViewById(R.id.progress);
		View fail = footerView.findViewById(R.id.fail);
		View last = footerView.findViewById(R.id.last);
		progress.setVisibility(View.GONE);
		fail.setVisibility(View.GONE);
		last.setVisibility(View.GONE);
		if (loadState == 0) {
			progress.setVisibility(View.VISIBLE);
		} else if (loadState == 1) {
			fail.setVisibility(View.VISIBLE);
		} else if (loadState == 2) {
			last.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * true sends tag REQUEST_CODE_APPEND_SCROLL, which appends and then scrolls to the end, and
	 * false sends tag REQUEST_CODE_APPEND. Paging goes by the uid of the adapter's last row. A
	 * null URL sends nothing and leaves the footer unchanged.
	 */
	public void requestData(boolean isLastPageRequest) {
		UrlHelper url = buildUrl();
		if (url != null) {
			url.putParam("last_id", getLastId());
			HttpHelper httpHelper = new HttpHelper(isLastPageRequest ? Const.REQUEST_CODE_APPEND_SCROLL
					: Const.REQUEST_CODE_APPEND, getHostActivity());
			// The flag is set before execute so a scroll or tap during the call cannot start a
			// second request.
			loadingMore = true;
			httpHelper.execute(url, this);
			showLoadState(0);
		}
	}
	public String getLastId() {
		return adapter.getLastUid();
	}
	public boolean getNoMoreData() {
		return noMoreData;
	}
	public List<JsonObject> getItems() {
		return adapter.getItems();
	}

	public abstract View createItemView(int position, View convertView,
			ViewGroup parent, JsonObject item);

	/**
	 * Row views come from the subclass's createItemView, given the JSON item at that position.
	 */
	public class CustomAdapter extends AppendDataAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createItemView(position, convertView, parent,
					getItemAt(position));
		}

	}
	@Override
	public boolean onRequestFinish(int tag) {
		// Finishing an append frees loadMore; onRefreshComplete runs for every tag, refresh
		// included.
		if (tag != 0) {
			loadingMore = false;
		}
		onRefreshComplete();
		return false;
	}
	@Override
	public boolean onCachedJsonResult(JsonObject json, int tag,
			boolean isCacheResult) {
		// A cached result leaves loadingMore set; only a non-cached callback for an append tag
		// clears it.
		if (tag != 0 && !isCacheResult) {
			loadingMore = false;
		}
		return handleFailure(tag, isCacheResult);
	}	

	

}
