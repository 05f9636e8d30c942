// Stand-in for MPAndroidChart's ChartTouchListener: only the gesture kinds that a gesture listener
// is told; the stand-in charts handle no touches.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture {
        DRAG
    }
}
