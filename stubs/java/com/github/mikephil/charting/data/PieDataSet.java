// Stand-in for MPAndroidChart's PieDataSet: the slices and label, with the settings it is given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.KeptSettings;

import java.util.List;

public class PieDataSet extends KeptSettings {
    private final List<PieEntry> values;
    private final String label;

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        keep("setColors(List)", colors);
    }

    public void setValueTextColors(List<Integer> colors) {
        keep("setValueTextColors(List)", colors);
    }

    /**
     * The value is kept raw. The library clamps it to 0–20 dp, then converts it to pixels.
     */
    public void setSliceSpace(float value) {
        keep("setSliceSpace(float)", value);
    }
}
