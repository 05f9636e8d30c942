/*
 * Shows a month-filtered, paged record list for one of two account list types taken from the
 * arguments, each mapped to its own adapter type and given a header with a month row and an
 * account summary. filterCalendar holds the chosen month: initData sets it to now, the month
 * picker overwrites it and reloads, and both addParams and addLoadMoreParams send its year and
 * month, so initData must run before any request is built. Each response refreshes the header and
 * sets the picker's earliest month from start_year and start_month.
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
import com.blankj.utilcode.util.FragmentUtils;
import com.contrarywind.view.WheelView;
import com.zalsaro.R;
import com.zalsaro.common.BaseListFragment;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 我的收入明细，查看提现记录
 *
 */
public class ProxyAccountDetailFragment extends BaseListFragment implements FragmentUtils.OnBackClickListener {
    private String listType;
    private String requestUrl;
    /**
     * Null unless the type is proxy_account_draw or proxy_account_mine; onDataLoaded skips all
     * header work when it is null.
     */
    private View headerView;
    private Calendar filterCalendar;


    public static ProxyAccountDetailFragment newInstance(String type, String url) {
        ProxyAccountDetailFragment fragment = new ProxyAccountDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 时间筛选
     */
    private void showMonthPicker(Calendar selectedDate, final TextView dateTextView) {
        // minDate holds today and is passed as the end of the picker range, with selectedDate as
        // the start, so months after the current one cannot be picked.
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(new Date());
        TimePickerView pvTime = new TimePickerBuilder(getHostActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(date);
                // The choice goes into the shared filterCalendar, which the parameter methods read
                // when the reload below builds its request.
                filterCalendar.setTime(date);
                int year = selectedCalendar.get(Calendar.YEAR);
                int month = selectedCalendar.get(Calendar.MONTH) + 1;
                // The month index is zero-based, so the +1 above turns index 2 into 3, which %02d
                // prints as 03 after the year and 年.
                String monthText = String.format(Locale.CHINA, "%d年%02d月", year, month);
                dateTextView.setText(monthText);
                setLoading(true);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .a(Utils.getColor(R.color.color_12b3f9))
                .setDividerType(WheelView.DividerType.WRAP)
                .setRangDate(selectedDate, minDate)
                .setDate(filterCalendar)
                .isDialog(true)
                .build();

        Dialog mDialog = pvTime.getDialog();// 获取Dialog
        // The dialog is resized only when getDialog returns one; its container then spans the full
        // width at the bottom with no side margins.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();


    }

    @Override
    public void onDataLoaded(JsonObject response) {
        if (headerView != null) {
            //处理headerview中的显示数据
            final TextView dateTextView = (TextView) headerView.findViewById(R.id.tv_proxy_detail_time);
            // Only YEAR and MONTH are set, so the day and time of day stay at the current moment.
            final Calendar selectedDate = Calendar.getInstance();
            int month = response.getInt("start_month");
            int year = response.getInt("start_year");
            selectedDate.set(Calendar.YEAR, year);
            // start_month is one-based, so 5 becomes index 4; 0 maps to January instead of -1,
            // which a lenient Calendar would roll to December of the previous year.
            selectedDate.set(Calendar.MONTH, month == 0 ? 0 : month - 1);
            dateTextView.setText(response.get("date_title"));
            // The text view's parent is cast to a ViewGroup and the whole row becomes the tap
            // target; each load replaces the listener, so the picker uses that response's start
            // month.
            ViewGroup time_go = (ViewGroup) dateTextView.getParent();
            time_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMonthPicker(selectedDate, dateTextView);

                }
            });
            ((TextView) headerView.findViewById(R.id.tv_proxy_detail_value_draw)).setText(response.get("account_info"));
            ((TextView) headerView.findViewById(R.id.tv_proxy_detail_value_pay)).setText("");
        }
        // The header is filled before the base class handles the list data, and the empty view is
        // recolored afterwards on every load.
        super.onDataLoaded(response);
        this.adapter.getEmptyView().setBackgroundColor(Utils.getColor(R.color.color_f5f5f7));
    }

    @Override
    protected void addParams(Map params) {
        super.addParams(params);
        // Months are sent one-based; for example, index 0 is sent as 1.
        params.put("year", String.valueOf(filterCalendar.get(Calendar.YEAR)));
        params.put("month", String.valueOf(filterCalendar.get(Calendar.MONTH) + 1));
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void addLoadMoreParams(Map params, JsonObject jsonObject) {
        super.addLoadMoreParams(params, jsonObject);
        // Paging keeps the month filter, so later pages stay within the same month.
        params.put("last_id", jsonObject.get("uid"));
        params.put("year", String.valueOf(filterCalendar.get(Calendar.YEAR)));
        params.put("month", String.valueOf(filterCalendar.get(Calendar.MONTH) + 1));
    }

    @Override
    protected boolean isMultiType() {
        return false;
    }

    @Override
    protected String getAdapterType() {
        // The type is read again from the arguments, so the result does not depend on initData
        // having run; any other type falls back to the base adapter type.
        listType = getArguments().getString("type");
        if ("proxy_account_draw".equals(listType)) {
            return "define_proxy_account_draw";
        }
        if ("proxy_account_mine".equals(listType)) {
            return "define_proxy_account_get";
        }
        return super.getAdapterType();
    }

    @Override
    public boolean onBackClick() {
        // Returning true reports the back press as handled by this fragment.
        return true;
    }

    @Override
    protected void initData() {
        adapter.setHeaderAndEmpty(true);
        requestUrl = getArguments().getString("url");
        listType = getArguments().getString("type");
        if ("proxy_account_draw".equals(listType) || "proxy_account_mine".equals(listType)) {
            // Only the two account types get the header; it is inflated without a parent and
            // handed to the adapter.
            headerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_proxy_account_draw_head, null);
            adapter.addHeaderView(headerView);
        }
        setAutoLoadEnabled(false);
        // The filter starts at the current month until the picker changes it.
        filterCalendar = Calendar.getInstance();
        filterCalendar.setTime(new Date());
    }


    @Override
    protected String getRequestUrl() {

        return requestUrl;
    }
}
