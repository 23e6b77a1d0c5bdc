// Stand-in for MPAndroidChart's BarLineChartBase: a chart view with x and y axes, highlight on tap and horizontal panning when zoomed.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import unnamed.ChartAnimator;
import unnamed.ChartRendererBase;
import unnamed.Highlight;
import unnamed.Legend;
import unnamed.MPPointD;
import unnamed.Transformer;
import unnamed.Utils;
import unnamed.ViewPortHandler;
import unnamed.XAxis;
import unnamed.XAxisRenderer;
import unnamed.YAxis;

public abstract class BarLineChartBase<T> extends View {
    public static final int PAINT_INFO = 7;

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected ChartRendererBase mAxisRendererLeft = new ChartRendererBase(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected ChartRendererBase mAxisRendererRight = new ChartRendererBase(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;

    private String noDataText = "No chart data available.";
    private Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint();
    private final int touchSlop;
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private boolean touchEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawBorders;
    private boolean drawGridBackground;
    private boolean logEnabled;
    /**
     * Used as pixels here; MPAndroidChart takes the minimum offset in dp and converts it.
     */
    private float minOffset = 15f;
    private float extraTopOffset;
    private float extraBottomOffset;
    private float scaleMinX = 1f;
    private float scaleX = 1f;
    private float transX;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12 * density);
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(8 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        mAxisLeft.setTextSize(10f);
        mAxisRight.setTextSize(10f);
        mXAxis.setTextSize(10f);
    }

    // ---- data, implemented by the concrete chart

    protected abstract float dataXMin();

    protected abstract float dataXMax();

    protected abstract float dataYMin();

    protected abstract float dataYMax();

    /** Extra room on each side of the x range (half a bar for bar charts). */
    protected float xSpace() {
        return 0f;
    }

    protected abstract void drawData(Canvas c);

    protected void drawExtras(Canvas c) {
    }

    protected abstract void drawHighlights(Canvas c, Highlight[] highlights);

    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    // ---- components

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * Nothing drawn here reads the animator's phases, unlike MPAndroidChart, whose animations
     * scale the data by them.
     */
    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    /**
     * The legend is never drawn or given room here, while MPAndroidChart draws it and shrinks the
     * content area for it.
     */
    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public ChartRendererBase getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public void setRendererLeftYAxis(ChartRendererBase renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    // ---- settings

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** setPaint(Paint, int): 7 is the paint of the no-data text. */
    public void setPaint(Paint paint, int which) {
        // Any other kind is ignored here, while MPAndroidChart also accepts the description and
        // grid-background paints.
        if (which == PAINT_INFO) {
            infoPaint = paint;
        }
    }

    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset * getResources().getDisplayMetrics().density;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset * getResources().getDisplayMetrics().density;
    }

    /**
     * Stored only; nothing is logged here, unlike MPAndroidChart.
     */
    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Stored only, like pinchZoom: this stub has no pinch or double-tap zoom, and zoom comes only
     * from setScaleMinima.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** The smallest horizontal zoom; the chart is zoomed in to it if it shows less. */
    public void setScaleMinima(float scaleX, float scaleY) {
        // scaleY is ignored and there is no vertical zoom here, while MPAndroidChart applies both
        // minima.
        scaleMinX = Math.max(1f, scaleX);
        if (this.scaleX < scaleMinX) {
            this.scaleX = scaleMinX;
        }
        invalidate();
    }

    /** Resets the zoom to the smallest allowed and the pan to the start. */
    public void fitScreen() {
        scaleX = scaleMinX;
        transX = 0f;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    // ---- highlight

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public float getLowestVisibleX() {
        MPPointD p = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    public float getHighestVisibleX() {
        MPPointD p = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    // ---- layout and drawing

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    private void prepare() {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mXAxis.calculate(dataXMin(), dataXMax(), xSpace(), xSpace());
        mAxisLeft.calculate(dataYMin(), dataYMax());
        mAxisRight.calculate(dataYMin(), dataYMax());
        mAxisLeft.computeAxisValues();
        mAxisRight.computeAxisValues();
        mXAxis.computeAxisValues();

        Paint xPaint = mXAxisRenderer.getPaintAxisLabels();
        xPaint.setTextSize(mXAxis.getTextSize());
        mXAxis.E = Utils.calcTextHeight(xPaint, "Q");
        mXAxis.mLabelWidth = Utils.calcTextWidth(xPaint, mXAxis.getLongestLabel());

        float left = minOffset + yAxisWidth(mAxisLeft, mAxisRendererLeft);
        float right = minOffset + yAxisWidth(mAxisRight, mAxisRendererRight);
        float top = minOffset + extraTopOffset;
        float bottom = minOffset + extraBottomOffset;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float labelSpace = mXAxis.E + mXAxis.getYOffset();
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom += labelSpace;
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top += labelSpace;
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);

        float maxTrans = mViewPortHandler.contentWidth() * (scaleX - 1f);
        transX = Math.max(-maxTrans, Math.min(0f, transX));
        mLeftAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisMinimum,
                mAxisLeft.mAxisRange, scaleX, transX);
        mRightAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisMinimum,
                mAxisRight.mAxisRange, scaleX, transX);
    }

    private float yAxisWidth(YAxis axis, ChartRendererBase renderer) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.LabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        Paint p = renderer.getPaintAxisLabels();
        p.setTextSize(axis.getTextSize());
        return Utils.calcTextWidth(p, axis.getLongestLabel()) + axis.getXOffset() * 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        prepare();
        if (drawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mViewPortHandler.getContentRect(), bg);
        }
        mXAxisRenderer.renderGridLines(canvas);
        if (mAxisLeft.isEnabled()) mAxisRendererLeft.drawGridLines(canvas);
        if (mAxisRight.isEnabled()) mAxisRendererRight.drawGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        drawExtras(canvas);
        if (valuesToHighlight()) {
            drawHighlights(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(save);

        mXAxisRenderer.renderAxisLabels(canvas);
        if (mAxisLeft.isEnabled()) mAxisRendererLeft.drawAxisLabels(canvas);
        if (mAxisRight.isEnabled()) mAxisRendererRight.drawAxisLabels(canvas);
        if (drawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), borderPaint);
        }
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null
                && !mDescription.getText().isEmpty()) {
            descPaint.setColor(mDescription.getTextColor());
            canvas.drawText(mDescription.getText(), getWidth() - minOffset, getHeight() - minOffset, descPaint);
        }
    }

    // ---- touch

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only horizontal panning while zoomed, drag highlighting and taps are handled here;
        // MPAndroidChart also flings, zooms on pinch and double tap, and pans vertically.
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (scaleX > 1f && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && scaleX > 1f) {
                    transX += ev.getX() - lastX;
                    invalidate();
                } else if (dragging && highlightPerDrag) {
                    Highlight h = getHighlightByTouchPoint(ev.getX(), ev.getY());
                    if (h != null && (mIndicesToHighlight == null || !h.equalTo(mIndicesToHighlight[0]))) {
                        select(h);
                    }
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && Math.abs(ev.getY() - downY) <= touchSlop) {
                    if (highlightPerTap) {
                        performTap(ev.getX(), ev.getY());
                    }
                    performClick();
                }
                dragging = false;
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void performTap(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
            highlightValues(null);
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            select(h);
        }
    }

    private void select(Highlight h) {
        Entry e = getEntryForHighlight(h);
        if (e == null) {
            return;
        }
        highlightValues(new Highlight[]{h});
        if (mSelectionListener != null) mSelectionListener.onValueSelected(e, h);
    }
}
