// Stand-in for MPAndroidChart's BarData: the bar data sets of a bar chart and the bar width.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public float getBarWidth() {
        return barWidth;
    }

    private boolean empty() {
        for (BarDataSet s : dataSets) if (s.getEntryCount() > 0) return false;
        return true;
    }

    public float getXMin() {
        if (empty()) return 0f;
        float v = Float.MAX_VALUE;
        for (BarDataSet s : dataSets) if (s.getEntryCount() > 0) v = Math.min(v, s.getXMin());
        return v;
    }

    public float getXMax() {
        if (empty()) return 0f;
        float v = -Float.MAX_VALUE;
        for (BarDataSet s : dataSets) if (s.getEntryCount() > 0) v = Math.max(v, s.getXMax());
        return v;
    }

    public float getYMin() {
        // Starting at 0 keeps this at or below 0, and getYMax at or above 0. MPAndroidChart's
        // chart data reports the true extremes of its entries.
        float v = 0f;
        for (BarDataSet s : dataSets) v = Math.min(v, s.getYMin());
        return v;
    }

    public float getYMax() {
        float v = 0f;
        for (BarDataSet s : dataSets) v = Math.max(v, s.getYMax());
        return v;
    }
}
