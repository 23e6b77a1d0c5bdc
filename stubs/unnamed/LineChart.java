// Stand-in for MPAndroidChart's LineChart, under the name the app imports it by: a line chart view drawn by its LineChartRenderer.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private LineChartRenderer renderer;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setRenderer(LineChartRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public LineData getLineData() {
        return mData;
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

    @Override
    protected void drawData(Canvas c) {
        renderer.drawData(c);
    }

    @Override
    protected void drawExtras(Canvas c) {
        renderer.drawExtras(c);
    }

    @Override
    protected void drawHighlights(Canvas c, Highlight[] highlights) {
        renderer.drawHighlighted(c, highlights);
    }

    /** The entry nearest to the touch in x, and of those the nearest in y. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // No maximum touch distance applies here, whereas the library's highlighter drops entries
        // farther than the chart's maximum highlight distance, so any touch inside the content
        // area picks an entry.
        if (mData == null || !mViewPortHandler.getContentRect().contains(x, y)) {
            return null;
        }
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            MPPointD value = trans.getValuesByTouchPoint(x, y);
            Entry e = set.getEntryForXValue((float) value.x, (float) value.y);
            if (e == null) continue;
            MPPointD pix = trans.getPixelForValues(e.getX(), e.getY());
            float dx = (float) Math.abs(pix.x - x);
            float dy = (float) Math.abs(pix.y - y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
    }
}
