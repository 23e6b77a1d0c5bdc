// Stand-in for MPAndroidChart's Description: the small text in the chart's lower right corner.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description {
    private String text = "";
    private boolean enabled = true;
    /**
     * The text colour starts gray in this stub, while MPAndroidChart's components start black.
     */
    private int textColor = Color.GRAY;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
