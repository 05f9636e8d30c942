// Stand-in for MPAndroidChart's PieDataSet (a, b, c are its obfuscated setters): the slices and label, with the settings it is given.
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

    public void a(List<Integer> colors) {
        keep("a(List)", colors);
    }

    public void b(List<Integer> colors) {
        keep("b(List)", colors);
    }

    public void c(float value) {
        keep("c(float)", value);
    }
}
