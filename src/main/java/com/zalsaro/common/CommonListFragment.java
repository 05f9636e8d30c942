/*
 * Fragment form of the paged list. initViews wires the ListView, footer and scroll listener and
 * creates CustomAdapter last, so data callbacks must not arrive before it has run. A refresh
 * result (tag 0) replaces the rows, while requestData sends append requests keyed by the adapter's
 * last uid; their results append rows and update noMoreData, which controls the footer.
 * loadingMore is set in requestData and cleared in onRequestFinish for non-zero tags, which keeps
 * loadMore to one request at a time. Requests tied to the fragment are cancelled through
 * HttpQueueHelper in onDestroy.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yolanda.nohttp.Const;
import com.zalsaro.R;
import com.zalsaro.adapter.AppendDataAdapter;
import com.zalsaro.adapter.EmptyDataAdapter;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.HttpQueueHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;

import java.util.List;

public abstract class CommonListFragment extends
		CommonLazyLoadFragment implements HttpHelper.HttpListener {

	private String emptyText;
	private ListView listView;
	private CustomAdapter adapter;
	private View footerView;
	private boolean showEmptyView = true;
	private boolean dividerEnabled = true;
	/**
	 * Set on reaching the last row and cleared only when the idle-state check starts a load.
	 */
	private boolean scrolledToEnd = false;
	private boolean noMoreData = false;
	/**
	 * In this class only onRequestFinish clears it; onJsonResult leaves it alone.
	 */
	private boolean loadingMore = false;

	public AppendDataAdapter getAdapter() {
		return adapter;
	}
	
	public void onListScrolled(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
	    
	public abstract View createItemView(int position, View convertView,
			ViewGroup parent, JsonObject item);
	public abstract void onItemClicked(View view, int position, long itemId,
			JsonObject item);
	public abstract UrlHelper buildUrl();
	@Override
	public void onDataLoaded(JsonObject json) {
		if (json != null && json.length() != 0) {
			onDataPrepared(json);
			List<JsonObject> items = json.getList();
			adapter.setItems(items);
			// Either a set last_data flag or an empty page ends paging.
			setNoMoreData(json.getBool("last_data") || 0 >= json.getList().size());
			updateListView();
		}	
	}
	// Request tags: 0 refresh, REQUEST_CODE_APPEND append, REQUEST_CODE_APPEND_SCROLL append and
	// scroll to the last item.
	@Override
	public void onJsonResult(JsonObject json, int tag) {
		boolean last = json.getBool("last_data");
		if (tag == 0) {
			onDataLoaded(json);
		} else if (tag == Const.REQUEST_CODE_APPEND) {
			// onDataBound runs only after the new rows and the footer state are in place.
			adapter.appendItems(json.getList());
			setNoMoreData(last || 0 >= json.getList().size());
			onDataBound(json);
		} else if (tag == Const.REQUEST_CODE_APPEND_SCROLL) {
			adapter.appendItems(json.getList());
			setNoMoreData(last || 0 >= json.getList().size());
			// Selects the adapter's last item, offset by the header rows, which adapter.getCount()
			// does not count.
			listView.setSelection(listView.getHeaderViewsCount() + adapter.getCount() - 1);
			onDataBound(json);
		}
	}
	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;

	}

	public void onListLoaded(List<JsonObject> items) {

	}

	public void setDividerEnabled(boolean dividerEnabled) {
		this.dividerEnabled = dividerEnabled;
	}

	@Override
	public boolean onRequestFinish(int tag) {
		if (tag != 0) {
			loadingMore = false;
		}
		onRefreshComplete();
		return false;
	}
	/**
	 * Runs for every failed request: tag REQUEST_CODE_APPEND switches the footer to the retry row
	 * and returns true, and other tags return false.
	 */
	private boolean handleError(int tag) {
		boolean handled = false;
		// The cached flag is not consulted, so every failure callback with this tag shows the
		// retry row.
		if (tag == Const.REQUEST_CODE_APPEND) {
				showLoadState(1);
				handled = true;	
		}
		return handled;
	}
	@Override
	public boolean onCachedJsonResult(JsonObject json, int tag,
			boolean isCacheResult) {
			// loadingMore is not released here; it waits for onRequestFinish.
			return handleError(tag);
	}
	@SuppressLint("InflateParams")
	@Override
	public void initViews(View view) {
		super.initViews(view);
		listView = (ListView) view.findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows shift positions, so they are subtracted before the adapter lookup; a
				// negative result is a header tap and is ignored.
				position = position - getListView().getHeaderViewsCount();
				if (position >= 0) {
					JsonObject item = getAdapter().getItemAt(position);
					if (item != null) {
						onItemClicked(view, position, id, item);
					}
				}
			}
		});
		footerView = getInflater().inflate(
				R.layout.list_line_last_append, null, false);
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
		// Passing false for isSelectable keeps the footer from firing item clicks, so its own rows
		// handle taps; setNoMoreData can later remove it but never adds it back.
		listView.addFooterView(footerView,null,false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: 15 + 5 == 20 means the last row is showing; the totalItemCount check
				// ignores an empty list.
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
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& scrolledToEnd && !noMoreData) {
					// 滑动停止状态.
					loadMore();
					scrolledToEnd = false;
				}
			}
		});
		// The observer reports the full item list to onListLoaded whenever the adapter signals a
		// change.
		adapter = new CustomAdapter();
		adapter.setDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				onListLoaded(getItems());
			}
		});
	}
	public class CustomAdapter extends AppendDataAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createItemView(position, convertView, parent, getItemAt(position));
		}	
	}	
	
	private void updateListView() {
		// With no rows and the empty view on, a placeholder adapter showing emptyText replaces the
		// list and hides the divider; otherwise the divider is 1 px or none.
		if (showEmptyView && adapter.getSize() == 0) {
			listView.setAdapter(new EmptyDataAdapter(getHostActivity(),
					emptyText));
			listView.setDividerHeight(0);
		} else {

			listView.setAdapter(adapter);
			listView.setDividerHeight(dividerEnabled ? 1 : 0);

		}
	}
	public ListView getListView() {
		return listView;
	}
	public void onDataPrepared(JsonObject json) {
	}
	public void onDataBound(JsonObject json) {
	}
	
	/**
	 * Only true changes the footer: a list with appended pages switches to the last row, and any
	 * other list drops the footer.
	 */
	public void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
		if (this.noMoreData) {
			if (adapter.isAppended()) {
				showLoadState(2);
			} else {
				listView.removeFooterView(footerView);
			}
		}
	}

	public void setEmptyTextResId(int resId) {
		setEmptyText(getHostActivity().getString(resId));
	}

	public void setShowEmptyView(boolean showEmptyView) {
		this.showEmptyView = showEmptyView;
	}
	
	/**
	 * 0 shows the spinner, 1 the retry row and 2 the last row; other values hide all three.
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
		 * true sends tag REQUEST_CODE_APPEND_SCROLL, which appends and then scrolls, and false
		 * sends tag REQUEST_CODE_APPEND; a null URL sends nothing.
		 */
		public void requestData(boolean isLastPageRequest) {
		UrlHelper url = buildUrl();
		if (url != null) {
			url.putParam("last_id", getLastId());
			HttpHelper httpHelper = new HttpHelper(isLastPageRequest ? Const.REQUEST_CODE_APPEND_SCROLL
					: Const.REQUEST_CODE_APPEND, getHostActivity());
			// The flag is set before execute so a scroll or tap meanwhile cannot send a duplicate
			// append.
			loadingMore = true;
			httpHelper.execute(url, this);
			showLoadState(0);
		}
	}
	
	public List<JsonObject> getItems() {
		return adapter.getItems();
	}

	public String getLastId() {
		return adapter.getLastUid();
	}
	
	public boolean getNoMoreData() {
		return noMoreData;
	}
	
	public void loadMore() {
		if (loadingMore) {
			return;
		}
		requestData(false);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks the shared request queue to cancel requests registered for this listener once the
		// fragment is destroyed.
		HttpQueueHelper.getInstance().cancelRequest(this);
	} 
}
