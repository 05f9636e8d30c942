// Stand-in for MPAndroidChart's Legend (one-letter members are its obfuscated names): keeps the settings it is given.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.KeptSettings;

public class Legend extends KeptSettings {
    public enum LegendForm {
        NONE
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        LEFT, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    private LegendForm form;
    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void g(float value) {
        keep("g(float)", value);
    }

    public void e(int color) {
        keep("e(int)", color);
    }

    public void a(boolean value) {
        keep("a(boolean)", value);
    }

    public void b(float value) {
        keep("b(float)", value);
    }

    public void c(float value) {
        keep("c(float)", value);
    }

    public void f(float value) {
        keep("f(float)", value);
    }

    public void a(float value) {
        keep("a(float)", value);
    }

    public void b(boolean value) {
        keep("b(boolean)", value);
    }
}
