// Part of the MPAndroidChart stand-in: keeps the values given to a chart part's or data set's setters (some called under obfuscated names),
// keyed by the setter's name and parameter type, e.g. "g(float)".
package com.github.mikephil.charting.utils;

import java.util.HashMap;
import java.util.Map;

public class KeptSettings {
    protected final Map<String, Object> settings = new HashMap<>();

    protected void keep(String setter, Object value) {
        settings.put(setter, value);
    }
}
