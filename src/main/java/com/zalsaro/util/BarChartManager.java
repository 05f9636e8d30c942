/*
 * Fills a bar chart view and its legend list from one JSON object. bindData reads four arrays, for
 * the x and y axis labels, legend info and bars, and turns each element into a bean. It then sets
 * up a three-column grid of legend entries and hands labels and bars to the chart before asking it
 * to redraw. The chart and legend view are supplied once in the constructor and reused on every
 * call.
 */
package com.zalsaro.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalsaro.adapter.ChartLegendAdapter;
import com.zalsaro.entity.bean.BarDataBean;
import com.zalsaro.entity.bean.ChartInfoBean;
import com.zalsaro.entity.bean.ChartLabelBean;
import com.zalsaro.network.JsonObject;
import com.zalsaro.widget.BarGraphView;

import java.util.ArrayList;
import java.util.List;

public class BarChartManager {

    public static final String TAG = BarChartManager.class.getSimpleName();

    private BarGraphView chart;
    private RecyclerView legendView;

    public BarChartManager(BarGraphView chart, RecyclerView legendView) {
        this.chart = chart;
        this.legendView = legendView;
    }

    /**
     * Does nothing when data is null or any of the four arrays is missing; in those cases neither
     * the chart nor the legend is touched.
     */
    public void bindData(JsonObject data) {
        if (data != null) {
            List<JsonObject> listX = data.getList("x");
            List<JsonObject> listY = data.getList("y");
            List<JsonObject> listInfo = data.getList("info");
            List<JsonObject> listData = data.getList("data");

            List<BarDataBean> barList = new ArrayList<>();
            List<ChartLabelBean> labelsX = new ArrayList<>();
            List<ChartLabelBean> labelsY = new ArrayList<>();

            if (listX == null || listY == null || listInfo == null || listData == null) {
                return;
            }

            // Each axis gets its length from the object together with its number of labels, before
            // the labels themselves are set.
            chart.setAxisX(data.getInt("lengthx"), listX.size());
            chart.setAxisY(data.getInt("lengthy"), listY.size());

            for (int i = 0; i < listX.size(); i++) {
                JsonObject obj = listX.get(i);
                ChartLabelBean bean = new ChartLabelBean();
                bean.title = obj.get("title");
                bean.value = obj.getInt("value");
                labelsX.add(bean);
            }
            for (int i = 0; i < listY.size(); i++) {
                JsonObject obj = listY.get(i);
                ChartLabelBean bean = new ChartLabelBean();
                bean.title = obj.get("title");
                bean.value = obj.getInt("value");
                labelsY.add(bean);
            }
            // Each bar spans valuex_start to valuex_end on the x axis with height valuey; its
            // colour is kept as the string from the JSON.
            for (int i = 0; i < listData.size(); i++) {
                JsonObject obj = listData.get(i);
                BarDataBean bean = new BarDataBean();
                bean.color = obj.get("color");
                bean.valuex_start = obj.getInt("valuex_start");
                bean.valuex_end = obj.getInt("valuex_end");
                bean.valuey = obj.getInt("valuey");
                barList.add(bean);
            }
            List<ChartInfoBean> infoList = new ArrayList<>();
            for (int i = 0; i < listInfo.size(); i++) {
                JsonObject obj = listInfo.get(i);
                ChartInfoBean bean = new ChartInfoBean();
                bean.color = obj.get("color");
                bean.title = obj.get("title");
                infoList.add(bean);
            }

            // A new layout manager and adapter are installed on every call, so binding again
            // replaces the previous legend entirely.
            legendView.setLayoutManager(new GridLayoutManager(legendView.getContext(), 3));
            ChartLegendAdapter chartLegendAdapter = new ChartLegendAdapter(legendView.getContext(), infoList);
            legendView.setAdapter(chartLegendAdapter);

            chart.setAxisXLables(labelsX);
            chart.setAxisYLables(labelsY);
            chart.setBarData(barList);
            chart.invalidate();

        }
    }
}
