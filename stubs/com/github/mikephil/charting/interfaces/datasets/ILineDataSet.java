// Stand-in for MPAndroidChart's ILineDataSet; the one-letter members are the names the callers use.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import unnamed.YAxis;

public interface ILineDataSet extends ILineScatterCandleRadarDataSet<Entry> {
    String getLabel();

    int getEntryCount();

    /** getEntryCount(). */
    int B();

    Entry getEntryForIndex(int index);

    /** getEntryForIndex(int). */
    Entry e(int index);

    List<Entry> getEntriesForXValue(float x);

    /** getEntriesForXValue(float). */
    List<Entry> a(float x);

    Entry getEntryForXValue(float x, float closestToY);

    int getEntryIndex(Entry e);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    /** getColor(). */
    int j();

    int getColor(int index);

    /** The list of colours. */
    List<Integer> i();

    Drawable getFillDrawable();

    /** getFillDrawable(). */
    Drawable N();

    int getFillColor();

    int getFillAlpha();

    YAxis.AxisDependency getAxisDependency();

    /** getAxisDependency(). */
    YAxis.AxisDependency z();

    float getLineWidth();

    DashPathEffect getDashPathEffect();

    boolean isDashedLineEnabled();

    boolean isDrawFilledEnabled();

    boolean isDrawCirclesEnabled();

    /** Stepped line drawing. */
    boolean H();

    /** Whether values of this set can be highlighted. */
    boolean m();

    float getCircleRadius();

    boolean isVisible();
}
