// Stand-in for MPAndroidChart's BarChart: a (stacked) bar chart view; a tap selects the whole bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import unnamed.Highlight;
import unnamed.MPPointD;
import unnamed.Transformer;
import unnamed.YAxis;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBar;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightPaint.setColor(Color.BLACK);
        shadowPaint.setColor(Color.rgb(215, 215, 215));
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * Stored only: this stub draws no value labels, while MPAndroidChart draws them above or
     * inside each bar as this flag sets.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /**
     * Stored only: highlights here always cover the whole bar, while MPAndroidChart with this off
     * highlights just the tapped stack segment.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    /**
     * Half a bar of room is always added here; MPAndroidChart adds it only after setFitBars(true).
     */
    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected float dataXMin() {
        return mData.getXMin();
    }

    @Override
    protected float dataXMax() {
        return mData.getXMax();
    }

    @Override
    protected float dataYMin() {
        return mData.getYMin();
    }

    @Override
    protected float dataYMax() {
        return mData.getYMax();
    }

    private float[] barRect(BarEntry e, float from, float to) {
        float half = mData.getBarWidth() / 2f;
        float[] pts = {e.getX() - half, to, e.getX() + half, from};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    protected void drawData(Canvas c) {
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                if (drawBarShadow) {
                    float[] r = barRect(e, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
                    c.drawRect(r[0], r[1], r[2], r[3], shadowPaint);
                }
                float[] vals = e.getYVals();
                if (vals == null) {
                    barPaint.setColor(set.getColor(0));
                    float[] r = barRect(e, Math.min(0f, e.getY()), Math.max(0f, e.getY()));
                    c.drawRect(r[0], r[1], r[2], r[3], barPaint);
                    continue;
                }
                float pos = 0f;
                float neg = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float v = vals[k];
                    float from = v >= 0 ? pos : neg + v;
                    float to = v >= 0 ? pos + v : neg;
                    if (v >= 0) pos += v; else neg += v;
                    barPaint.setColor(set.getColor(k));
                    float[] r = barRect(e, from, to);
                    c.drawRect(r[0], r[1], r[2], r[3], barPaint);
                }
            }
        }
    }

    @Override
    protected void drawHighlights(Canvas c, Highlight[] highlights) {
        for (Highlight h : highlights) {
            if (h == null) continue;
            BarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            BarEntry e = set == null ? null : (BarEntry) find(set, h.getX());
            if (e == null) continue;
            highlightPaint.setAlpha(set.getHighLightAlpha());
            float[] r = barRect(e, Math.min(0f, e.getY()), Math.max(0f, e.getY()));
            c.drawRect(r[0], r[1], r[2], r[3], highlightPaint);
        }
    }

    private Entry find(BarDataSet set, float x) {
        float half = mData.getBarWidth() / 2f;
        for (BarEntry e : set.getEntries()) {
            if (Math.abs(e.getX() - x) <= half) return e;
        }
        return null;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !mViewPortHandler.getContentRect().contains(x, y)) {
            return null;
        }
        Transformer trans = getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD value = trans.getValuesByTouchPoint(x, y);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = find(mData.getDataSetByIndex(i), (float) value.x);
            if (e != null) {
                return new Highlight(e.getX(), e.getY(), i);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        BarDataSet set = mData == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : find(set, h.getX());
    }
}
