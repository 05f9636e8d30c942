// Stand-in for MPAndroidChart's OnChartGestureListener: the type LineChart.setOnChartGestureListener takes. The stand-in charts
// handle no touches, so they never call it.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);
}
