/*
 * Builds and shows a dialog with no title bar that lists strings in a RecyclerView. Builder
 * collects the context, items, text gravity, click listener and a starting scroll position.
 * build() inflates the layout, wires a BaseQuickAdapter that sets each row's text and gravity,
 * shows the dialog and only then gives it the items. Tapping a row passes its position to the
 * listener and dismisses the dialog.
 */
package com.zalsaro.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;

import java.util.List;

public class ListDialog extends Dialog {

	private onItemClickListener listener;
	private int gravity = Gravity.CENTER;
	private Context context;
	private List<String> items;

	public ListDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public interface onItemClickListener {
		void onItemClick(int index);
	}

	private void setGravity(int gravity) {
		this.gravity = gravity;
	}

	private void setOnItemClickListener(onItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the list and replaces the adapter's data with it, which refreshes the rows.
	 */
	private void setItems(List<String> items, BaseQuickAdapter adapter) {
		this.items = items;
		adapter.setNewData(items);
	}

	public static class Builder {
		private Context context;
		private List<String> items;
		private boolean cancelable = true;
		private ListDialog.onItemClickListener listener;
		private int gravity = Gravity.CENTER;
		private int spacing = 0;

		public Builder(Context context, List<String> items) {
			this.context = context;
			this.items = items;
		}

		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public Builder setOnItemClickListener(ListDialog.onItemClickListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Shows the dialog itself before returning, so callers do not need to call show().
		 */
		public ListDialog build() {
			final ListDialog dialog = new ListDialog(context, R.style.DialogNoTitle);
			LayoutInflater inflater = LayoutInflater.from(context);
			View contentView = inflater.inflate(R.layout.list_dialog, null);
			RecyclerView recyclerView = contentView.findViewById(R.id.listview);
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			// The adapter is created with no data, so rows appear only when setItems runs after
			// show().
			BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
					R.layout.list_item_dialog, null) {
				@Override
				protected void convert(BaseViewHolder holder, String s) {
					TextView textView = holder.getView(R.id.textview);
					if (textView != null) {
						textView.setText(s);
						// gravity is read from the builder each time a row binds, so every row
						// uses the value set before build().
						textView.setGravity(gravity);
					}
				}
			};
			adapter.bindToRecyclerView(recyclerView);
			// spacing serves as the adapter position to scroll to, 0 by default.
			recyclerView.scrollToPosition(spacing);
			adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				
				@Override
				public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
					// A tap still dismisses the dialog when no listener was set.
					if (listener != null) {
						listener.onItemClick(position);
					}
					dialog.dismiss();
				}
			});

			dialog.setGravity(gravity);
			dialog.setOnItemClickListener(listener);
			dialog.setCancelable(cancelable);
			dialog.setContentView(contentView);
			dialog.show();
			dialog.setItems(items, adapter);
			return dialog;
		}

		public Builder setSpacing(int spacing) {
			this.spacing = spacing;
			return this;
		}
	}
}
