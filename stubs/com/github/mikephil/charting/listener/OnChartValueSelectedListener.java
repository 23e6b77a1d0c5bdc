// Stand-in for MPAndroidChart's OnChartValueSelectedListener; callers implement it either as
// onValueSelected/onNothingSelected or under the short names a(Entry, Highlight)/a().
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;

import unnamed.Highlight;

public interface OnChartValueSelectedListener {
    default void onValueSelected(Entry e, Highlight h) {
        a(e, h);
    }

    default void onNothingSelected() {
        a();
    }

    default void a(Entry e, Highlight h) {
    }

    default void a() {
    }
}
