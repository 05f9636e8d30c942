// Stand-in for MPAndroidChart's Chart: the chart View's common part; it keeps its legend, description and settings and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart extends View {
    protected final Legend legend = new Legend();
    protected Description description = new Description();
    protected String noDataText;
    protected int noDataTextColor;
    protected boolean touchEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }
}
