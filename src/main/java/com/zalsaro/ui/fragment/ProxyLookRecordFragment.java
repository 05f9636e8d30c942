/*
 * Month-filtered, paged list of look records that uses the adapter type define_proxy_look_record
 * and adds a time-filter header to every instance. filterCalendar, set to now in initData, is the
 * month that addParams and addLoadMoreParams send; the month picker in the header overwrites it
 * and starts a reload. Each response refreshes the header's title and the earliest month the
 * picker allows, taken from start_year and start_month.
 */
package com.zalsaro.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.zalsaro.R;
import com.zalsaro.common.BaseListFragment;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ProxyLookRecordFragment extends BaseListFragment {

	/**
	 * Inflated in initData; onDataLoaded still null-checks it before touching the header.
	 */
	private View headerView;
	private Calendar filterCalendar;

	public static ProxyLookRecordFragment newInstance(String url) {
		ProxyLookRecordFragment fragment = new ProxyLookRecordFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 时间筛选
	 */
	private void showMonthPicker(Calendar selectedDate,
								 final TextView dateTextView) {
		// Holds today and serves as the end of the picker range, with selectedDate as its start,
		// which keeps future months out of reach.
		Calendar minDate = Calendar.getInstance();
		minDate.setTime(new Date());
		TimePickerView pvTime = new TimePickerBuilder(getHostActivity(),
				new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						Calendar selectedCalendar = Calendar.getInstance();
						selectedCalendar.setTime(date);
						// The picked month goes into filterCalendar before setLoading(true), so
						// the reload sends that month.
						filterCalendar.setTime(date);
						int year = selectedCalendar.get(Calendar.YEAR);
						int month = selectedCalendar.get(Calendar.MONTH) + 1;
						// Index 11 becomes 12, and %02d pads single digits, so index 0 prints as
						// 01.
						String monthText = String.format(Locale.CHINA,
								"%d年%02d月", year, month);
						dateTextView.setText(monthText);
						setLoading(true);
					}
				}).setType(new boolean[]{true, true, false, false, false, false})
				.a(Utils.getColor(R.color.color_12b3f9))
				.setDividerType(WheelView.DividerType.WRAP).setRangDate(selectedDate, minDate)
				.setDate(filterCalendar).isDialog(true).build();

		Dialog mDialog = pvTime.getDialog();
		// The bottom layout and slide animation are applied only when the picker has built a
		// dialog that has a window.
		if (mDialog != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			params.leftMargin = 0;
			params.rightMargin = 0;

			pvTime.getDialogContainerLayout().setLayoutParams(params);
			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
				dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
			}
		}
		pvTime.show();

	}

	@Override
	public void onDataLoaded(JsonObject response) {
		if (headerView != null) {
			// 处理headerview中的显示数据
			final TextView dateTextView = (TextView) headerView
					.findViewById(R.id.tv_time_text);
			// The day and time are left at the current moment; only the year and month come from
			// the response.
			final Calendar selectedDate = Calendar.getInstance();
			int month = response.getInt("start_month");
			int year = response.getInt("start_year");
			selectedDate.set(Calendar.YEAR, year);
			// start_month is one-based; 0 is treated as January, so MONTH is never set to -1.
			selectedDate.set(Calendar.MONTH, (month == 0) ? 0 : month - 1);
			dateTextView.setText(response.get("date_title"));
			// Clicks on the whole row around the date text open the picker; the listener is
			// replaced on each load so it uses that response's start month.
			ViewGroup time_go = (ViewGroup) dateTextView.getParent();
			time_go.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMonthPicker(selectedDate, dateTextView);

				}
			});

		}
		// Header updates happen before the base class handles the list.
		super.onDataLoaded(response);
	}

	@Override
	protected void addParams(Map params) {
		super.addParams(params);
		params.put("year", String.valueOf(filterCalendar.get(Calendar.YEAR)));
		// Calendar months are zero-based, so the +1 sends the month as a value from 1 to 12.
		params.put("month", String.valueOf(filterCalendar.get(Calendar.MONTH)+1));
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	protected void addLoadMoreParams(Map params, JsonObject jsonObject) {
		super.addLoadMoreParams(params, jsonObject);
		// last_id comes from the uid field of the JsonObject the base class passes, and the same
		// month filter keeps paging within one month.
		params.put("last_id", jsonObject.get("uid"));
		params.put("year", String.valueOf(filterCalendar.get(Calendar.YEAR)));
		params.put("month", String.valueOf(filterCalendar.get(Calendar.MONTH)+1));
	}

	@Override
	protected boolean isMultiType() {
		return false;
	}

	@Override
	protected String getAdapterType() {
		return "define_proxy_look_record";
	}

	@Override
	protected void initData() {
		// Unlike the account detail list, this fragment adds the header for every instance.
		headerView = LayoutInflater.from(getHostActivity()).inflate(
				R.layout.layout_time_filter, null);
		adapter.addHeaderView(headerView);
		adapter.setHeaderAndEmpty(true);
		filterCalendar = Calendar.getInstance();
		// The default filter is the current month.
		filterCalendar.setTime(new Date());
	}

	@Override
	protected String getRequestUrl() {
		return url;
	}

}
