// Stand-in for MPAndroidChart's IAxisValueFormatter: the label text for an axis value.
package com.github.mikephil.charting.formatter;

import unnamed.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
