/*
 * Turns a chart response into axis labels, bar data and a legend, then pushes them into a
 * LineChartView and a three-column grid RecyclerView. The axis scales are set from "lengthx",
 * "lengthy" and the label counts before the labels and bars are supplied. The view is invalidated
 * last so that it redraws with the new data.
 */
package com.zalsaro.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalsaro.adapter.ChartLegendAdapter;
import com.zalsaro.entity.bean.BarDataBean;
import com.zalsaro.entity.bean.ChartInfoBean;
import com.zalsaro.entity.bean.ChartLabelBean;
import com.zalsaro.network.JsonObject;
import com.zalsaro.widget.LineChartView;

import java.util.ArrayList;
import java.util.List;


public class LineChartManager {
    private LineChartView chartView;
    private RecyclerView legend;

    public LineChartManager(LineChartView chartView, RecyclerView legend) {
        this.chartView = chartView;
        this.legend = legend;
    }

    /**
     * A null response, or a missing "x", "y" or "data" list, leaves the chart and the legend
     * untouched.
     */
    public void showChart(JsonObject response) {
        if (response != null) {
            List<JsonObject> xList = response.getList("x");
            List<JsonObject> yList = response.getList("y");
            List<JsonObject> infoList = response.getList("info");
            List<JsonObject> data_jsonobjectList = response.getList("data");
            List<BarDataBean> dataList = new ArrayList<>();
            List<ChartLabelBean> XList = new ArrayList<>();
            List<ChartLabelBean> YList = new ArrayList<>();
            // The "info" list is optional; when it is missing the chart is still drawn, with an
            // empty legend.
            if (xList != null && yList != null && data_jsonobjectList != null) {
                // Each scale takes the length value from the response together with the number of
                // labels on that axis.
                chartView.setXScale(response.getInt("lengthx"), xList.size());
                chartView.setYScale(response.getInt("lengthy"), yList.size());
                for (int i = 0; i < xList.size(); i++) {
                    JsonObject jsonObject = xList.get(i);
                    ChartLabelBean label = new ChartLabelBean();
                    label.title = jsonObject.get("title");
                    label.value = jsonObject.getInt("value");
                    XList.add(label);
                }
                for (int i = 0; i < yList.size(); i++) {
                    JsonObject jsonObject = yList.get(i);
                    ChartLabelBean label = new ChartLabelBean();
                    label.title = jsonObject.get("title");
                    label.value = jsonObject.getInt("value");
                    YList.add(label);
                }
                // Each bar carries a color string, its starting x value and its y value.
                for (int i = 0; i < data_jsonobjectList.size(); i++) {
                    JsonObject jsonObject = data_jsonobjectList.get(i);
                    BarDataBean info = new BarDataBean();
                    info.color = jsonObject.get("color");
                    info.valuex_start = jsonObject.getInt("valuex_start");
                    info.valuey = jsonObject.getInt("valuey");
                    dataList.add(info);
                }
                List<ChartInfoBean> infoList1 = new ArrayList<>();
                for (int i = 0; infoList != null && i < infoList.size(); i++) {
                    JsonObject jsonObject = infoList.get(i);
                    ChartInfoBean info = new ChartInfoBean();
                    info.color = jsonObject.get("color");
                    info.title = jsonObject.get("title");
                    infoList1.add(info);
                }
                // Legend entries are laid out three per row.
                legend.setLayoutManager(new GridLayoutManager(legend.getContext(), 3));
                ChartLegendAdapter legendAdapter = new ChartLegendAdapter(legend.getContext(), infoList1);
                legend.setAdapter(legendAdapter);
                chartView.setAxisXLables(XList);
                chartView.setAxisYLables(YList);
                chartView.setBarData(dataList);
                // Forces a redraw once the labels and bars have been replaced.
                chartView.invalidate();
            }
        }
    }
}
