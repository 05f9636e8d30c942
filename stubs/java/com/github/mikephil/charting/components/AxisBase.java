// Stand-in for MPAndroidChart's AxisBase: the common type of the x and y axes (passed to IAxisValueFormatter).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.KeptSettings;

public abstract class AxisBase extends KeptSettings {
}
