// Stand-in for MPAndroidChart's ColorTemplate (a() is its obfuscated name): a() gives the charts' blue.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static int a() {
        return 0xFF33B5E5;
    }
}
