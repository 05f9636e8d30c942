/*
 * Fetches study statistics for a StudyDataView and styles a line chart for showing them. loadData
 * and submitData each show loading first and hide it when the request finishes. When JSON reaches
 * onCachedJsonResult, both show its msg field as a toast. submitData also sends type and
 * post_data, and tells the view whether post_data was non-empty. setupChart sends no request; it
 * only configures the chart it is given and keeps a reference to it.
 */
package com.zalsaro.controller;

import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.zalsaro.R;
import com.zalsaro.contract.StudyDataContract;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;

import java.util.Map;

public class StudyDataPresenter extends BaseController<StudyDataContract.StudyDataView> {
    private LineChart chart;

    /**
     * On onJsonResult the whole JSON goes to showStudyData. No parameters are added beyond those
     * in the url.
     */
    public void loadData(String url) {
        getView().showLoading();
        UrlHelper helper = new UrlHelper(url);
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                getView().showStudyData(json);
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                CustomToast.show(json.get("msg"));
                return false;
            }

            @Override
            public boolean onRequestFinish(int pos) {
                getView().hideLoading();
                return false;
            }
        });
    }

    /**
     * type and postData are final so the listener can use them. The view gets type back with the
     * result, plus a flag that is true only when postData is non-empty; an empty or null postData
     * gives false.
     */
    public void submitData(String url, final String type, final String postData) {
        getView().showLoading();
        UrlHelper helper = new UrlHelper(url);
        helper.putParam("type", type);
        helper.putParam("post_data", postData);
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                getView().showStudyDataDetail(json, type, !TextUtils.isEmpty(postData));
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                CustomToast.show(json.get("msg"));
                // A failed first page (empty postData) ends with the empty state.
                if (TextUtils.isEmpty(postData)) {
                    getView().showStudyEmpty();
                }
                return false;
            }

            @Override
            public boolean onRequestFinish(int pos) {
                getView().hideLoading();
                return false;
            }
        });
    }

    /**
     * labels maps whole-number x positions to axis text. Positions with no entry are drawn as a
     * three-space string, so they take up space but show nothing.
     */
    public void setupChart(LineChart chart, final Map<Integer, String> labels) {
        this.chart = chart;
        Legend legend = chart.getLegend();
        // LegendForm.NONE draws the legend text without a colour key. It sits at the top right,
        // laid out horizontally, outside the plot area.
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(11f);
        legend.setTextColor(Color.BLACK);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Utils.getColor(R.color.color_999999));
        xAxis.setAxisLineColor(Utils.getColor(R.color.color_cccccc));
        xAxis.setAxisLineWidth(2f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asking for about seven labels without forcing the count, together with a granularity of
        // 1, keeps x labels on whole steps that can match integer keys in labels.
        xAxis.setLabelCount(7, false);
        xAxis.d(true);
        xAxis.setGranularity(1f);
        xAxis.c(true);
        xAxis.setAvoidFirstLastClipping(false);
        // This adds 0.3 x units of padding at each end, so the first and last points are not drawn
        // on the chart's edge.
        xAxis.setSpaceMin(0.3f);
        xAxis.setSpaceMax(0.3f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates, so a value of 2.9 would look up key 2. With granularity 1,
                // the values normally land on whole numbers.
                String label = labels.get((int) value);
                if (labels.containsKey((int) value)) {
                    return label;
                }
                return "   ";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.c(false);
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // The left axis starts at 0, and its labels step by at least 10. Its line is hidden, but
        // horizontal grid lines are drawn.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.d(false);
        leftAxis.setGranularity(10f);
        leftAxis.setGridColor(Utils.getColor(R.color.color_cccccc));
        // The grid lines are dashed, with 8-unit dashes, 10-unit gaps and no phase offset.
        leftAxis.enableGridDashedLine(8f, 10f, 0f);

        YAxis rightAxis = chart.getAxisRight();
        // The right axis is turned off, so only the left scale is shown.
        rightAxis.setEnabled(false);

        Description d = chart.getDescription();
        d.setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        // Dragging is on, with deceleration friction 0.9, but scaling is off, so the chart can be
        // panned but not zoomed.
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        // Adds 20 units of extra space below the plot, under the x-axis labels.
        chart.setExtraBottomOffset(20f);
        chart.setNoDataTextColor(Utils.getColor(R.color.color_999999));
        // Recalculates the y-axis range from the entries in view as the chart is dragged.
        chart.setAutoScaleMinMaxEnabled(true);
    }
}
