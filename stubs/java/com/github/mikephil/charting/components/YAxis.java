// Stand-in for MPAndroidChart's YAxis (one-letter members are its obfuscated names): keeps the settings it is given.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT
    }

    public void b(boolean value) {
        keep("b(boolean)", value);
    }

    public void c(boolean value) {
        keep("c(boolean)", value);
    }

    public void e(int color) {
        keep("e(int)", color);
    }

    public void c(float value) {
        keep("c(float)", value);
    }

    public void a(boolean value) {
        keep("a(boolean)", value);
    }

    public void d(boolean value) {
        keep("d(boolean)", value);
    }

    public void b(float value) {
        keep("b(float)", value);
    }

    public void a(int color) {
        keep("a(int)", color);
    }

    public void a(float first, float second, float third) {
        keep("a(float,float,float)", new float[]{first, second, third});
    }

    public void e(boolean value) {
        keep("e(boolean)", value);
    }
}
