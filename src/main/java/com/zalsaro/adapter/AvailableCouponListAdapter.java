/*
 * Binds coupon rows that show each item's "word" text with a check box that is checked only for
 * the row whose "uid" matches the stored selected uid.
 */
package com.zalsaro.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;

public class AvailableCouponListAdapter extends BaseQuickAdapter {

	/**
	 * Changing it through setSelectedUid does not refresh rows; the caller must notify the adapter
	 * to show the new check state.
	 */
	private String selectedUid;

	public AvailableCouponListAdapter(int layoutResId) {
		super(layoutResId);
	}

	protected void bindItem(BaseViewHolder holder, JsonObject item) {
		holder.setText(R.id.tv_coupon_available, item.get("word"));
		CheckBox available = holder.getView(R.id.cb_available_check);
		// Not clickable, so taps reach the row instead of toggling the box; the check state comes
		// only from selectedUid.
		available.setClickable(false);

		// TextUtils.equals treats two nulls as equal, so with no selection a row that has no "uid"
		// shows checked.
		if (TextUtils.equals(item.get("uid"), selectedUid)) {
			available.setChecked(true);
		} else {
			available.setChecked(false);
		}
	}

	public void setSelectedUid(String selectedUid) {
		this.selectedUid = selectedUid;
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindItem(helper, (JsonObject) item);
	}

}
