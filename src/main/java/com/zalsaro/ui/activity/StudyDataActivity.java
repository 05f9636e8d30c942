/*
 * Shows a user's study summary and a line chart of study history. The chart switches between day,
 * week and month and loads older points when scrolled left. onCreate binds views, builds the chart
 * and tabs, and asks the presenter for the summary; showStudyData fills the summary and requests
 * day history. Each history reply arrives through showStudyDataDetail, which either redraws the
 * chart with renderHistory or prepends points with appendHistory. postData is the cursor sent back
 * by onEdgeLoad and lastData stops those requests; the xLabels map handed to setupChart is cleared
 * and refilled, never replaced.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.gyf.barlibrary.ImmersionBar;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.contract.StudyDataContract;
import com.zalsaro.controller.BaseController;
import com.zalsaro.controller.StudyDataPresenter;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.MyLog;
import com.zalsaro.util.ScreenUtils;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CircleImageView;
import com.zalsaro.widget.CoupleChartGestureListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyDataActivity extends CommonActivity implements StudyDataContract.StudyDataView, CoupleChartGestureListener.OnEdgeListener {
    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.iv_menu_common_title)
    protected ImageView mIvMenuCommonTitle;
    @BindView(R.id.tv_menu_text)
    protected TextView mTvMenuText;
    @BindView(R.id.ll_mine_collect)
    LinearLayout llMineCollect;
    @BindView(R.id.ll_mine_note)
    LinearLayout llMineNote;
    @BindView(R.id.civ_user_icon)
    CircleImageView civUserIcon;
    @BindView(R.id.iv_menu_second_common_title)
    ImageView ivMenuSecondCommonTitle;
    @BindView(R.id.tv_plan_title)
    TextView tvPlanTitle;
    @BindView(R.id.tv_plan_study_num)
    TextView tvPlanStudyNum;
    @BindView(R.id.sb_study_progress)
    SeekBar sbStudyProgress;
    @BindView(R.id.tv_plan_min)
    TextView tvPlanMin;
    @BindView(R.id.tv_plan_max)
    TextView tvPlanMax;
    @BindView(R.id.tv_study_complete_num)
    TextView tvStudyCompleteNum;
    @BindView(R.id.tv_study_complete)
    TextView tvStudyComplete;
    @BindView(R.id.tv_look_course_num)
    TextView tvLookCourseNum;
    @BindView(R.id.tv_look_course)
    TextView tvLookCourse;
    @BindView(R.id.tv_skip_course_num)
    TextView tvSkipCourseNum;
    @BindView(R.id.tv_skip_course)
    TextView tvSkipCourse;
    @BindView(R.id.tv_study_total_time_num)
    AppCompatTextView tvStudyTotalTimeNum;
    @BindView(R.id.tv_study_total_time)
    TextView tvStudyTotalTime;
    @BindView(R.id.tv_study_total_day_num)
    TextView tvStudyTotalDayNum;
    @BindView(R.id.tv_study_total_day)
    TextView tvStudyTotalDay;
    @BindView(R.id.tv_study_series_day_num)
    TextView tvStudySeriesDayNum;
    @BindView(R.id.tv_study_series_day)
    TextView tvStudySeriesDay;
    @BindView(R.id.segment_tab)
    CommonTabLayout segmentTab;
    @BindView(R.id.v_title_layout)
    View vTitleLayout;

    private Unbinder unbinder;
    @BindView(R.id.ll_line_chart_container)
    LinearLayout mChartContainer;
    private LineChart lineChart;

    /**
     * 横向坐标的对应数据
     */
    private Map<Integer, String> xLabels;

    /**
     * 曲线数据
     */
    private ArrayList<Entry> chartEntries;
    /**
     * Rebuilt on every full render; appendHistory instead updates the data set the chart already
     * holds.
     */
    private LineDataSet lineDataSet;
    /**
     * Type of the data currently shown. renderHistory compares it with the incoming type to decide
     * whether to build a new chart, and onEdgeLoad sends it with the next request.
     */
    private String dateType = "day";
    /**
     * Paging value taken from the last reply's "post_data" and sent back unchanged to fetch older
     * history. Tab changes and the first request pass null instead.
     */
    private String postData;
    /**
     * Set from "last_data" on each history reply; once true, reaching the left edge no longer
     * requests more.
     */
    private boolean lastData;

    /**
     * 显示图表，重新显示可调用此方法
     *
     * @param columnCount 列数
     * @param datas       数据
     */
    private void renderHistory(int columnCount, JsonObject datas, String currDateType) {
        List<JsonObject> dataList = null;

        if (chartEntries == null)
            chartEntries = new ArrayList<>();
        // Cleared in place rather than replaced, because setupChart was given this same map
        // instance.
        xLabels.clear();

        // Switching type swaps in a brand-new LineChart, dropping the old zoom and scroll.
        // dateType itself is updated only below, when data is present.
        if (!dateType.equals(currDateType)) {
            initChart();
        }

        chartEntries.clear();
        // With null datas, postData and dateType keep their old values and the no-data branch
        // below is taken.
        if (datas != null) {
            dataList = datas.getList();
            postData = datas.get("post_data");
            dateType = currDateType;
        }

        if (dataList != null && dataList.size() > 0) {
            // Walks the list backwards so the first item gets the largest x. With three items,
            // item 2 lands at x 0, item 1 at x 1 and item 0 at x 2, which keeps chartEntries in
            // ascending x order.
            for (int i = dataList.size() - 1; i >= 0; i--) {
                JsonObject dataItem = dataList.get(i);
                chartEntries.add(new Entry(dataList.size() - 1 - i, dataItem.getInt("y")));
                // Labels are stored only for day, week and month; any other type leaves the points
                // unlabelled.
                if ("day".equals(currDateType)) {
                    xLabels.put(dataList.size() - 1 - i, dataItem.get("x"));
                } else if ("week".equals(currDateType)) {
                    xLabels.put(dataList.size() - 1 - i, dataItem.get("x"));
                } else if ("month".equals(currDateType)) {
                    xLabels.put(dataList.size() - 1 - i, dataItem.get("x"));
                }
            }
            if (!lineChart.isEmpty()) {
                lineChart.clear();
            }
        } else {
            // An empty or missing list ends the method here with only the no-data text set, and no
            // data set is built.
            lineChart.setNoDataText("学习数据加载失败");
            lineChart.setNoDataTextColor(Utils.getColor(R.color.color_999999));
            return;
        }

        LineData lineData;

        // The legend label is the reply's "unit" field.
        lineDataSet = new LineDataSet(chartEntries, datas == null ? "" : datas.get("unit"));
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);//显示在左坐标轴
        lineDataSet.setColor(ColorTemplate.getHoloBlue());
        lineDataSet.setCircleColor(Utils.getColor(R.color.color_2f9dff));
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setFillAlpha(65);
        lineDataSet.b(true);
        lineDataSet.setValueTextColor(Utils.getColor(R.color.color_999999));
        lineDataSet.setValueTextSize(11f);
        lineDataSet.setCircleHoleRadius(1.5f);
        lineDataSet.a(false);
        lineDataSet.d(true);
        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_chart_gradient));
        lineDataSet.c(true);
        lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        // columnCount sets how many X labels are drawn, without forcing that exact count.
        lineChart.getXAxis().setLabelCount(columnCount, false);
        // The Y step is a quarter of the chart's current Y maximum, so a maximum of 80 gives a
        // step of 20.
        lineChart.getAxisLeft().setGranularity(lineChart.getYChartMax() / 4);

        lineChart.invalidate();
    }

    /**
     * 加载图表，左移数据后调用，增量
     *
     * @param data         增量数据
     * @param currDateType 数据类型
     */
    private void appendHistory(JsonObject data, String currDateType) {
        List<Entry> appendData = new ArrayList<>();
        // New points are placed to the left of the smallest x currently on the chart.
        float totalNum = lineChart.getXChartMin();
        List<JsonObject> dataList = data.getList();
        int columnCount = data.getInt("column_count");

        postData = data.get("post_data");
        // X values count down from that minimum. With a minimum of 0 and three items, item 2 gets
        // -3, item 1 gets -2 and item 0 gets -1, so the built list is ascending and can be
        // inserted at the front of chartEntries.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            JsonObject dataItem = dataList.get(i);
            appendData.add(new Entry((int) totalNum - i - 1, dataItem.getInt("y")));
            // A label already stored at the same x is kept rather than overwritten.
            if (!xLabels.containsKey((int) totalNum - i - 1)) {
                xLabels.put((int) totalNum - i - 1, dataItem.get("x"));
            }
        }
        chartEntries.addAll(0, appendData);
        if (chartEntries.size() == 0) {
            lineChart.setNoDataText("暂无数据");
        } else {
            // Relies on renderHistory having already put a data set at index 0.
            LineData lineData = lineChart.getLineData();
            LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(0);
            dataSet.setValues(chartEntries);
            // Notifies the data set, then the data, then the chart, so the ranges are recomputed
            // for the added points before the view moves.
            dataSet.notifyDataSetChanged();
            lineData.notifyDataChanged();
            lineChart.notifyDataSetChanged();

            if (columnCount > 0) {
                // Caps the visible window at columnCount points so the added points do not squeeze
                // into view.
                lineChart.setVisibleXRangeMaximum(columnCount);
            }
            if (!appendData.isEmpty()) {
                // Scrolls so the window ends at the old minimum. With 10 new points and
                // columnCount 7, moveIndex is 3, whose x is the old minimum minus 7, so the 7
                // added points nearest the old data are shown. With columnCount 0, the view moves
                // to the last added point.
                int moveIndex = Math.max(0, appendData.size() - Math.max(columnCount, 1));
                float moveXValue = appendData.get(moveIndex).getX();
                lineChart.moveViewToX(moveXValue);
            }
        }
    }

    private void initChart() {
        // Builds a new chart on each call and replaces whatever the container held.
        // initChartListener then attaches the gesture listener and presenter setup to this new
        // object.
        lineChart = new LineChart(this);
        lineChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mChartContainer.removeAllViews();
        mChartContainer.addView(lineChart);
        initChartListener();
    }

    private void loadStudyData() {
        ((StudyDataPresenter) getPresenter()).loadData("study/studyData");
    }

    private void initTitleBar() {
        // The top margin equals the status bar height, because onCreate makes the status bar
        // transparent and the title bar would otherwise sit under it.
        int height = ScreenUtils.getDimenPixelSize(getHostContext(), "status_bar_height");

        LinearLayout.LayoutParams titleBarLayoutParams = (LinearLayout.LayoutParams) vTitleLayout.getLayoutParams();
        titleBarLayoutParams.topMargin = height;
        vTitleLayout.setLayoutParams(titleBarLayoutParams);

        mIvBackCommon.setVisibility(View.VISIBLE);
        mTvTitleCommon.setText("学习数据");
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initTabs() {
        CommonTabLayout tabLayout = (CommonTabLayout) this.findViewById(R.id.segment_tab);
        List<CustomTabEntity> tabList = new ArrayList<>();
        // The tab order fixes the mapping used below: position 0 is day, 1 is week and 2 is month.
        List<String> titles = Arrays.asList("日", "周", "月");
        for (final String title : titles) {
            CustomTabEntity entity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            };
            tabList.add(entity);
        }

        // The cast holds because tabList was created as an ArrayList.
        tabLayout.setTabData((ArrayList<CustomTabEntity>) tabList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab requests with a null cursor, so history starts over for the chosen
                // type.
                if (position == 0) {
                    ((StudyDataPresenter) getPresenter()).submitData("study/getStudyHistroy", "day", null);//日
                } else if (position == 1) {
                    ((StudyDataPresenter) getPresenter()).submitData("study/getStudyHistroy", "week", null);//周
                } else if (position == 2) {
                    ((StudyDataPresenter) getPresenter()).submitData("study/getStudyHistroy", "month", null);//月
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initChartListener() {
        lineChart.setNoDataText("学习数据加载中...");

        // The gesture listener reports edge hits back to this activity through onEdgeLoad.
        lineChart.setOnChartGestureListener(new CoupleChartGestureListener(this, lineChart));
        ((StudyDataPresenter) getPresenter()).setupChart(lineChart, xLabels);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_data;
    }

    @Override
    public void onEdgeLoad(float minEntryX, boolean isLeft) {
        MyLog.logVerbose("edgeLoad", "x:" + minEntryX + " ,left:" + isLeft);
        // Only the left edge loads more, and only until a reply marks the last page. The request
        // reuses the current type and cursor.
        if (isLeft && !lastData) {
            ((StudyDataPresenter) getPresenter()).submitData("study/getStudyHistroy", dateType, postData);
        }
    }

    @Override
    public void showStudyData(JsonObject jsonObject) {
        // History always starts with day, matching the first tab.
        String currDateType = "day";
        JsonObject data = jsonObject.getJsonObject("list");

        if (data != null) {
            int num = data.getInt("daily_count");
            // A daily target of 0 leaves the maximum label empty.
            tvPlanMax.setText(num == 0 ? "" : String.valueOf(num));
            // progress is a fraction scaled to the seek bar, so 0.5 becomes 50.
            sbStudyProgress.setProgress((int) (data.getFloat("progress") * 100));
            tvStudyCompleteNum.setText(data.get("done_count"));
            tvLookCourseNum.setText(data.get("duration"));
            tvSkipCourseNum.setText(data.get("jump_count"));
            tvStudyTotalTimeNum.setText(data.get("total_study_time"));
            tvStudyTotalDayNum.setText(data.get("grand_total"));
            tvStudySeriesDayNum.setText(data.get("continuity_day"));
            AppImageLoader.loadImage(this, civUserIcon, Utils.getFullUrl(data.get("avatar")));
        }
        ((StudyDataPresenter) getPresenter()).submitData("study/getStudyHistroy", currDateType, null);
    }

    @Override
    public void showStudyDataDetail(JsonObject data, String type, boolean isLeft) {
        // Stored before dispatch so the next onEdgeLoad sees the current value.
        lastData = data.getBool("last_data");
        if (isLeft) {
            appendHistory(data, type);
        } else {
            // Replies not marked as left replace the chart contents, using columnCount for the X
            // labels.
            int columnCount = data.getInt("column_count");
            renderHistory(columnCount, data, type);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showStudyEmpty() {
        // Passing the current dateType avoids a rebuild; with null data only the no-data text is
        // set.
        renderHistory(1, null, dateType);
    }

    /**
     * createPresenter returns this object, which is what lets each getPresenter() call here be
     * cast to StudyDataPresenter.
     */
    protected StudyDataPresenter createStudyDataPresenter() {
        return new StudyDataPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any @BindView field is used below.
        unbinder = ButterKnife.bind(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarColor(R.color.color_05c0fd).init();

        initTitleBar();
        // initChart runs initChartListener while xLabels is still null. That is why
        // initChartListener is called again below, once the map exists.
        initChart();

        xLabels = new HashMap<>();
        sbStudyProgress.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch so the user cannot drag the progress bar; only
                // showStudyData sets it.
                return true;
            }
        });
        initChartListener();
        initTabs();
        loadStudyData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views, then the ImmersionBar state held for this activity.
        unbinder.unbind();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected BaseController createPresenter() {
        return createStudyDataPresenter();
    }
}
