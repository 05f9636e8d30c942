/*
 * Sets up an MPAndroidChart PieChart as a full, non-interactive pie with percentage values and a
 * top-left legend that wraps, then fills it from a chart response. bindData pairs the "info" and
 * "data" lists by index. Each info entry gives a slice's color and title, and the data entry at
 * the same index gives its "valuey" size. One color list is used for both the slices and their
 * value text.
 */
package com.zalsaro.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zalsaro.network.JsonObject;

import java.util.ArrayList;
import java.util.List;


public class PieChartManager {
    private PieChart pieChart;

    public PieChartManager(PieChart pieChart) {
        this.pieChart = pieChart;
        configureChart(pieChart);
    }

    /**
     * Zero hole and transparent-circle radii draw a solid pie instead of a donut. Touch, rotation
     * and tap highlighting are all off, so the chart only displays data.
     */
    private void configureChart(PieChart pieChart) {
        // Slices are labelled as percentages of the total, so a valuey of 30 out of 120 reads as
        // 25%.
        pieChart.setUsePercentValues(true);

        pieChart.setHoleRadius(0);
        pieChart.setTransparentCircleRadius(0);

        pieChart.setMaxAngle(360);
        pieChart.setRotation(0);
        pieChart.setRotationEnabled(false);

        pieChart.setHighlightPerTapEnabled(false);

        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(20f);
        pieChart.setDrawEntryLabels(false);

        pieChart.setDescription(null);

        pieChart.setTouchEnabled(false);

        configureLegend(pieChart);
    }

    private void configureLegend(PieChart pieChart) {
        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(0f);
        legend.a(20f);
        legend.setWordWrapEnabled(true);
    }

    public void setPieData(PieData pieData) {
        pieChart.setData(pieData);
    }

    public void bindData(JsonObject response) {
        if (response != null) {
            List<JsonObject> infoList = response.getList("info");
            List<JsonObject> data_jsonobjectList = response.getList("data");
            List<Integer> colourList = new ArrayList<>();
            List<PieEntry> entryList = new ArrayList<>();
            if ((infoList != null) && (data_jsonobjectList != null)) {
                for (int i = 0; i < infoList.size(); i++) {
                    JsonObject jsonObject = infoList.get(i);
                    JsonObject jsonObject1 = data_jsonobjectList.get(i);
                    // A null info entry stops binding at that point and leaves the chart's earlier
                    // data in place.
                    if (jsonObject == null) return;
                    String color = jsonObject.get("color");
                    // The color string must be in a form that Color.parseColor accepts, such as
                    // "#RRGGBB"; any other string throws IllegalArgumentException.
                    int intcolor = Color.parseColor(color);
                    colourList.add(intcolor);
                    String title = jsonObject.get("title");
                    String valuey = jsonObject1.get("valuey");
                    PieEntry pieEntry = new PieEntry(Float.parseFloat(valuey), title);
                    entryList.add(pieEntry);
                }
                PieDataSet dataSet = new PieDataSet(entryList, "");

                dataSet.setColors(colourList);
                dataSet.setValueTextColors(colourList);
                dataSet.setSliceSpace(3f);

                PieData pieData = new PieData(dataSet);
                setPieData(pieData);
            }
        }
    }
}
