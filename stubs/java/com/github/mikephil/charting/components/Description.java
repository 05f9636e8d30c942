// Stand-in for MPAndroidChart's Description ): the chart's description label; setEnabled() turns it on or off.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.KeptSettings;

public class Description extends KeptSettings {
    public void setEnabled(boolean value) {
        keep("setEnabled(boolean)", value);
    }
}
