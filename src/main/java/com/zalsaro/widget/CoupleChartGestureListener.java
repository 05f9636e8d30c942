package com.zalsaro.widget;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Gesture listener of a line chart that tells its OnEdgeListener when a drag ends at the left edge
 * of its data (its first entry), so that older data can be loaded there.
 */
public class CoupleChartGestureListener implements OnChartGestureListener {

    private final OnEdgeListener edgeListener;
    private final LineChart chart;

    public CoupleChartGestureListener(OnEdgeListener edgeListener, LineChart chart) {
        this.edgeListener = edgeListener;
        this.chart = chart;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG
                && chart.getLowestVisibleX() <= chart.getXChartMin()) {
            edgeListener.onEdgeLoad(chart.getXChartMin(), true);
        }
    }

    public interface OnEdgeListener {
        void onEdgeLoad(float minEntryX, boolean isLeft);
    }
}
