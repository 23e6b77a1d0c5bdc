// Stand-in for MPAndroidChart's LineChartRenderer: draws the lines, fills, circles and highlight lines of a line chart.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;

/**
 * No value text is drawn here, since there is no value pass, whereas the library writes each
 * entry's value when the data set enables it.
 */
public class LineChartRenderer {

    /** The index range of a data set's entries that lie in the visible x range. */
    public static class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(LineDataProvider chart, ILineDataSet dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            int count = dataSet.getEntryCount();
            min = 0;
            max = count - 1;
            while (min < count - 1 && dataSet.getEntryForIndex(min + 1) != null && dataSet.getEntryForIndex(min + 1).getX() <= low) {
                min++;
            }
            while (max > min && dataSet.getEntryForIndex(max - 1) != null && dataSet.getEntryForIndex(max - 1).getX() >= high) {
                max--;
            }
            max = Math.max(min, max);
            range = count == 0 ? -1 : max - min;
        }
    }

    protected final LineDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final XBounds mXBounds = new XBounds();
    protected Canvas mBitmapCanvas;
    private Bitmap drawBitmap;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(2f);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (drawBitmap == null || drawBitmap.getWidth() != width || drawBitmap.getHeight() != height) {
            drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(drawBitmap);
        }
        drawBitmap.eraseColor(Color.TRANSPARENT);
        LineData data = mChart.getLineData();
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                if (set.isVisible() && set.getEntryCount() > 0) {
                    mRenderPaint.setStrokeWidth(set.getLineWidth());
                    mRenderPaint.setPathEffect(set.getDashPathEffect());
                    // Every set is drawn as straight segments here; the set's mode (stepped, cubic
                    // or horizontal Bezier), which the library follows, is not read.
                    drawLinear(c, set);
                }
            }
        }
        c.drawBitmap(drawBitmap, 0f, 0f, null);
    }

    /** Draws one data set as straight segments between its visible entries. */
    protected void drawLinear(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mXBounds.set(mChart, set);
        if (set.isDrawFilledEnabled()) {
            drawLinearFill(c, set, trans, mXBounds);
        }
        Canvas target = set.isDashedLineEnabled() ? mBitmapCanvas : c;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        float[] pts = new float[4];
        for (int j = mXBounds.min; j < mXBounds.min + mXBounds.range; j++) {
            Entry e1 = set.getEntryForIndex(j);
            Entry e2 = set.getEntryForIndex(j + 1);
            if (e1 == null || e2 == null) continue;
            pts[0] = e1.getX();
            pts[1] = e1.getY() * phaseY;
            pts[2] = e2.getX();
            pts[3] = e2.getY() * phaseY;
            trans.pointValuesToPixel(pts);
            mRenderPaint.setColor(set.getColor(j));
            target.drawLine(pts[0], pts[1], pts[2], pts[3], mRenderPaint);
        }
        mRenderPaint.setPathEffect(null);
    }

    /** Fills the area between the line and the bottom of the value range with the fill drawable or colour. */
    protected void drawLinearFill(Canvas c, ILineDataSet set, Transformer trans, XBounds bounds) {
        if (bounds.range < 0) {
            return;
        }
        Path path = new Path();
        // The fill always closes at the content bottom here, whereas the library closes it at the
        // line given by the set's fill formatter.
        float bottom = mViewPortHandler.contentBottom();
        float[] pt = new float[2];
        float firstX = 0f;
        float lastX = 0f;
        for (int j = bounds.min; j <= bounds.min + bounds.range; j++) {
            Entry e = set.getEntryForIndex(j);
            if (e == null) continue;
            pt[0] = e.getX();
            pt[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(pt);
            if (path.isEmpty()) {
                firstX = pt[0];
                path.moveTo(pt[0], bottom);
            }
            path.lineTo(pt[0], pt[1]);
            lastX = pt[0];
        }
        if (path.isEmpty()) {
            return;
        }
        path.lineTo(lastX, bottom);
        path.close();
        int save = c.save();
        c.clipPath(path);
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            // The drawable spans only the filled x range here, whereas the library sets its bounds
            // to the whole content rectangle.
            drawable.setBounds((int) firstX, (int) mViewPortHandler.contentTop(), (int) lastX, (int) bottom);
            drawable.draw(c);
        } else {
            c.drawColor((set.getFillAlpha() << 24) | (set.getFillColor() & 0xffffff));
        }
        c.restoreToCount(save);
    }

    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        float[] pt = new float[2];
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Circles take the line colour and have no hole here, whereas the library uses the
            // set's circle colours and draws a hole when enabled.
            mRenderPaint.setColor(set.getColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                pt[0] = e.getX();
                pt[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (mViewPortHandler.isInBoundsX(pt[0])) {
                    c.drawCircle(pt[0], pt[1], set.getCircleRadius(), mRenderPaint);
                }
            }
        }
    }

    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null || indices == null) {
            return;
        }
        for (Highlight high : indices) {
            ILineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet<?> set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        Path path = new Path();
        if (set.isVerticalHighlightIndicatorEnabled()) {
            path.moveTo(x, mViewPortHandler.contentTop());
            path.lineTo(x, mViewPortHandler.contentBottom());
            c.drawPath(path, mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            path.reset();
            path.moveTo(mViewPortHandler.contentLeft(), y);
            path.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(path, mHighlightPaint);
        }
    }

    protected boolean isInBoundsX(Entry e, ILineDataSet set) {
        if (e == null) {
            return false;
        }
        int index = set.getEntryIndex(e);
        return index >= 0 && index < set.getEntryCount() * mAnimator.getPhaseX();
    }
}
