package com.zalsaro.widget;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Gesture listener of a line chart that tells its OnEdgeListener when the chart is dragged to an
 * edge of its data, so that more data can be loaded there.
 */
public class CoupleChartGestureListener implements OnChartGestureListener {

    private final OnEdgeListener edgeListener;
    private final LineChart chart;

    public CoupleChartGestureListener(OnEdgeListener edgeListener, LineChart chart) {
        this.edgeListener = edgeListener;
        this.chart = chart;
    }

    public interface OnEdgeListener {
        void onEdgeLoad(float minEntryX, boolean isLeft);
    }
}
