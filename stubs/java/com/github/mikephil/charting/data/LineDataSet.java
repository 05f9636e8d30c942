// Stand-in for MPAndroidChart's LineDataSet (the one-letter members left are its obfuscated names, not yet matched to real
// ones): a line's points and label, with the settings it is given; setValues(List) replaces the points.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.KeptSettings;

import java.util.List;

public class LineDataSet extends KeptSettings {
    private List<Entry> values;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    List<Entry> values() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    /** The points changed; this stand-in reads them afresh whenever asked. */
    public void notifyDataSetChanged() {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    public void setColor(int color) {
        keep("setColor(int)", color);
    }

    public void setCircleColor(int color) {
        keep("setCircleColor(int)", color);
    }

    public void setLineWidth(float value) {
        keep("setLineWidth(float)", value);
    }

    public void setCircleRadius(float value) {
        keep("setCircleRadius(float)", value);
    }

    public void setFillAlpha(int value) {
        keep("setFillAlpha(int)", value);
    }

    public void b(boolean value) {
        keep("b(boolean)", value);
    }

    public void setValueTextColor(int color) {
        keep("setValueTextColor(int)", color);
    }

    public void setValueTextSize(float value) {
        keep("setValueTextSize(float)", value);
    }

    public void setCircleHoleRadius(float value) {
        keep("setCircleHoleRadius(float)", value);
    }

    public void a(boolean value) {
        keep("a(boolean)", value);
    }

    public void d(boolean value) {
        keep("d(boolean)", value);
    }

    public void setFillDrawable(Drawable drawable) {
        keep("setFillDrawable(Drawable)", drawable);
    }

    public void c(boolean value) {
        keep("c(boolean)", value);
    }
}
