// Stand-in for MPAndroidChart's LineData: the line chart's data sets and their extent.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** The data changed; this stand-in reads it afresh whenever asked. */
    public void notifyDataChanged() {
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) {
            count += set.values() == null ? 0 : set.values().size();
        }
        return count;
    }

    /**
     * MPAndroidChart gives the minimum it worked out when the data was built or last told of a
     * change; this stub scans every point on each call.
     */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            if (set.values() != null) {
                for (Entry e : set.values()) {
                    min = Math.min(min, e.getX());
                }
            }
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            if (set.values() != null) {
                for (Entry e : set.values()) {
                    max = Math.max(max, e.y());
                }
            }
        }
        return max;
    }
}
