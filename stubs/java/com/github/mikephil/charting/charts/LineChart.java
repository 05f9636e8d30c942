// Stand-in for MPAndroidChart's LineChart: a View that keeps its line data, axes and
// settings and draws nothing; it answers the data's extent and whether it is empty.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class LineChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private OnChartGestureListener gestureListener;
    private float visibleXRangeMaximum;
    private float viewX;
    private boolean dragDecelerationEnabled;
    private float dragDecelerationFrictionCoef;
    private boolean dragEnabled;
    private boolean scaleEnabled;
    private boolean drawGridBackground;
    private boolean highlightPerDragEnabled;
    private float extraBottomOffset;
    private boolean autoScaleMinMaxEnabled;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getLineData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public float getXChartMin() {
        return isEmpty() ? 0f : data.getXMin();
    }

    /** The x at the left edge of the view: where moveViewToX put it, but not before the first entry. */
    public float getLowestVisibleX() {
        return Math.max(getXChartMin(), viewX);
    }

    public float getYChartMax() {
        return isEmpty() ? 0f : data.getYMax();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
    }

    /** Moves the view so that its left edge is at x. */
    public void moveViewToX(float x) {
        this.viewX = x;
        invalidate();
    }

    /** The data changed: draw again. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Drops the data. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Whether there is no data or no point in it. */
    public boolean isEmpty() {
        return data == null || data.getEntryCount() <= 0;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        this.dragDecelerationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDragEnabled = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        this.autoScaleMinMaxEnabled = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }
}
