// Stand-in for MPAndroidChart's XAxis (the one-letter members left are its obfuscated names, not yet matched to real ones): keeps the settings it is given.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position;
    private int labelCount;
    private boolean forceLabels;
    private IAxisValueFormatter valueFormatter;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * There is no clamping here. The library keeps the count between 2 and 25.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * The size is kept as given. The library clamps it to 6–24 and converts it from dp to pixels.
     */
    public void setTextSize(float value) {
        keep("setTextSize(float)", value);
    }

    public void setTextColor(int color) {
        keep("setTextColor(int)", color);
    }

    public void setAxisLineColor(int color) {
        keep("setAxisLineColor(int)", color);
    }

    public void setAxisLineWidth(float value) {
        keep("setAxisLineWidth(float)", value);
    }

    public void setDrawGridLines(boolean value) {
        keep("setDrawGridLines(boolean)", value);
    }

    public void setDrawAxisLine(boolean value) {
        keep("setDrawAxisLine(boolean)", value);
    }

    public void d(boolean value) {
        keep("d(boolean)", value);
    }

    public void setGranularity(float value) {
        keep("setGranularity(float)", value);
    }

    public void c(boolean value) {
        keep("c(boolean)", value);
    }

    public void setAvoidFirstLastClipping(boolean value) {
        keep("setAvoidFirstLastClipping(boolean)", value);
    }

    public void setSpaceMin(float value) {
        keep("setSpaceMin(float)", value);
    }

    public void setSpaceMax(float value) {
        keep("setSpaceMax(float)", value);
    }
}
