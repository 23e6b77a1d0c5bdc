// Stand-in for MPAndroidChart's BarDataSet: the bars of one series and their (stack) colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return label;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        // A null or empty list keeps the current colours here. MPAndroidChart's setColors stores
        // whatever list it is given.
        this.colors = colors == null || colors.isEmpty() ? this.colors : colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (BarEntry e : entries) v = Math.min(v, e.getX());
        return v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (BarEntry e : entries) v = Math.max(v, e.getX());
        return v;
    }

    public float getYMin() {
        // Starting at 0 keeps this at or below 0. MPAndroidChart reports the set's true lowest
        // value.
        float v = 0f;
        for (BarEntry e : entries) v = Math.min(v, e.getY());
        return v;
    }

    public float getYMax() {
        float v = 0f;
        for (BarEntry e : entries) v = Math.max(v, e.getY());
        return v;
    }
}
