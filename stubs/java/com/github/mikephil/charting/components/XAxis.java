// Stand-in for MPAndroidChart's XAxis (one-letter members are its obfuscated names): keeps the settings it is given.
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

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void a(int count, boolean force) {
        setLabelCount(count, force);
    }

    public void g(float value) {
        keep("g(float)", value);
    }

    public void e(int color) {
        keep("e(int)", color);
    }

    public void b(int color) {
        keep("b(int)", color);
    }

    public void a(float value) {
        keep("a(float)", value);
    }

    public void a(boolean value) {
        keep("a(boolean)", value);
    }

    public void b(boolean value) {
        keep("b(boolean)", value);
    }

    public void d(boolean value) {
        keep("d(boolean)", value);
    }

    public void b(float value) {
        keep("b(float)", value);
    }

    public void c(boolean value) {
        keep("c(boolean)", value);
    }

    public void f(boolean value) {
        keep("f(boolean)", value);
    }

    public void d(float value) {
        keep("d(float)", value);
    }

    public void e(float value) {
        keep("e(float)", value);
    }
}
