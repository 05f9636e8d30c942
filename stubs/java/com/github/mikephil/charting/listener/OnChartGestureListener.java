// Stand-in for MPAndroidChart's OnChartGestureListener: the type LineChart.setOnChartGestureListener takes. The stand-in charts
// handle no touches, so they call it with nothing.
package com.github.mikephil.charting.listener;

public interface OnChartGestureListener {
}
