// Stand-in for MPAndroidChart's ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import unnamed.YAxis;

/**
 * MPAndroidChart's ILineDataSet extends ILineRadarDataSet, which brings in IDataSet's many
 * members; this stub extends ILineScatterCandleRadarDataSet directly and declares far fewer.
 */
public interface ILineDataSet extends ILineScatterCandleRadarDataSet<Entry> {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    List<Entry> getEntriesForXValue(float x);

    Entry getEntryForXValue(float x, float closestToY);

    int getEntryIndex(Entry e);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    int getColor(int index);

    /** The list of colours. */
    List<Integer> getColors();

    Drawable getFillDrawable();

    int getFillColor();

    int getFillAlpha();

    YAxis.AxisDependency getAxisDependency();

    float getLineWidth();

    DashPathEffect getDashPathEffect();

    boolean isDashedLineEnabled();

    boolean isDrawFilledEnabled();

    boolean isDrawCirclesEnabled();

    /** Stepped line drawing. */
    boolean isDrawSteppedEnabled();

    /** Whether values of this set can be highlighted. */
    boolean isHighlightEnabled();

    float getCircleRadius();

    boolean isVisible();
}
