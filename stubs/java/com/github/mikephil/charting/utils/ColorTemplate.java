// Stand-in for MPAndroidChart's ColorTemplate: getHoloBlue() gives the charts' blue.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
