// Stand-in for MPAndroidChart's Description (e(boolean) is its obfuscated name): the chart's description label; e() turns it on or off.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.KeptSettings;

public class Description extends KeptSettings {
    public void e(boolean value) {
        keep("e(boolean)", value);
    }
}
