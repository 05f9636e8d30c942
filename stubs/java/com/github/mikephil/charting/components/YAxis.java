// Stand-in for MPAndroidChart's YAxis (the one-letter members left are its obfuscated names, not yet matched to real ones): keeps the settings it is given.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT
    }

    public void setDrawAxisLine(boolean value) {
        keep("setDrawAxisLine(boolean)", value);
    }

    public void c(boolean value) {
        keep("c(boolean)", value);
    }

    public void setTextColor(int color) {
        keep("setTextColor(int)", color);
    }

    public void setAxisMinimum(float value) {
        keep("setAxisMinimum(float)", value);
    }

    public void setDrawGridLines(boolean value) {
        keep("setDrawGridLines(boolean)", value);
    }

    public void d(boolean value) {
        keep("d(boolean)", value);
    }

    public void setGranularity(float value) {
        keep("setGranularity(float)", value);
    }

    public void setGridColor(int color) {
        keep("setGridColor(int)", color);
    }

    public void enableGridDashedLine(float first, float second, float third) {
        keep("enableGridDashedLine(float,float,float)", new float[]{first, second, third});
    }

    public void setEnabled(boolean value) {
        keep("setEnabled(boolean)", value);
    }
}
