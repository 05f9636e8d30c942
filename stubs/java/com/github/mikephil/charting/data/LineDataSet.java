// Stand-in for MPAndroidChart's LineDataSet (one-letter members are its obfuscated names): a line's points and label, with the
// settings it is given; c(List) replaces the points.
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

    public void c(List<Entry> values) {
        this.values = values;
    }

    /** The points changed; this stand-in reads them afresh whenever asked. */
    public void b() {
    }

    public void a(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    public void b(int color) {
        keep("b(int)", color);
    }

    public void g(int color) {
        keep("g(int)", color);
    }

    public void e(float value) {
        keep("e(float)", value);
    }

    public void c(float value) {
        keep("c(float)", value);
    }

    public void h(int value) {
        keep("h(int)", value);
    }

    public void b(boolean value) {
        keep("b(boolean)", value);
    }

    public void c(int color) {
        keep("c(int)", color);
    }

    public void a(float value) {
        keep("a(float)", value);
    }

    public void d(float value) {
        keep("d(float)", value);
    }

    public void a(boolean value) {
        keep("a(boolean)", value);
    }

    public void d(boolean value) {
        keep("d(boolean)", value);
    }

    public void a(Drawable drawable) {
        keep("a(Drawable)", drawable);
    }

    public void c(boolean value) {
        keep("c(boolean)", value);
    }
}
