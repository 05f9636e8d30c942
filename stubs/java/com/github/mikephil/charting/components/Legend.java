// Stand-in for MPAndroidChart's Legend (the one-letter members left are its obfuscated names, not yet matched to real ones): keeps the settings it is given.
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

    /**
     * The size is kept as given. The library clamps it to 6–24 and converts it from dp to pixels.
     */
    public void setTextSize(float value) {
        keep("setTextSize(float)", value);
    }

    public void setTextColor(int color) {
        keep("setTextColor(int)", color);
    }

    public void setDrawInside(boolean value) {
        keep("setDrawInside(boolean)", value);
    }

    public void setXEntrySpace(float value) {
        keep("setXEntrySpace(float)", value);
    }

    public void setYEntrySpace(float value) {
        keep("setYEntrySpace(float)", value);
    }

    /**
     * The library converts the offset from dp to pixels; here it is kept unchanged.
     */
    public void setYOffset(float value) {
        keep("setYOffset(float)", value);
    }

    public void a(float value) {
        keep("a(float)", value);
    }

    public void setWordWrapEnabled(boolean value) {
        keep("setWordWrapEnabled(boolean)", value);
    }
}
