/*
 * Renders a chart's y axis with five evenly spaced horizontal grid lines across the content area,
 * a centred placeholder text under one condition, and labels aligned by axis side. drawGridLines
 * clips to the area from computeGridClipRect, draws the lines and the placeholder, then restores
 * the canvas before it draws the axis line. The drawEmptyText flag is set through setDrawEmptyText
 * and read only in drawGridLines. The grid path, paints and clip rectangle come from the base
 * class and are reused on every draw, so their contents are valid only during a single call.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/**
 * 图表y轴渲染器
 */
open class EmptyChartYAxisRenderer(
    chart: LineChart,
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer
) : ChartRendererBase(viewPortHandler, yAxis, trans) {

    private val emptyText = chart.context.getText(R.string.lighting_chart_empty_text) as String
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.strokeWidth = 2f
        this.textSize = 32f
        this.textAlign = Paint.Align.CENTER
        this.color = Color.parseColor("#A2A2A2")
    }

    // The empty text is only drawn while this is false
    private var drawEmptyText = true

    /**
     * The new value takes effect on the next drawGridLines pass.
     */
    fun setDrawEmptyText(drawEmptyText: Boolean) {
        this.drawEmptyText = drawEmptyText
    }

    override fun drawGridLines(c: Canvas) {
        if (!mYAxis.isEnabled) {
            return
        }

        if (mYAxis.isDrawGridLinesEnabled) {
            mGridPaint.color = mYAxis.gridColor
            mGridPaint.strokeWidth = mYAxis.gridLineWidth
            mGridPaint.pathEffect = mYAxis.gridDashPathEffect

            // The clip starts at x = 0 instead of the content's left edge, so grid lines also
            // cover the area to the left of the content.
            val gridClippingRect = computeGridClipRect()

            // The save count is kept so that restoreToCount drops this clip before the axis line
            // and any later drawing.
            val clipRestoreCount = c.save()
            c.clipRect(gridClippingRect)

            mGridLinePath.reset()

            val units = 5
            // For example, a content height of 500 with 5 units gives bands of 100 px.
            val verticalScaleHeight = mViewPortHandler.contentHeight() / units
            val contentTop = mViewPortHandler.contentTop()

            // With 100 px bands, lines fall at contentTop plus 0, 100, 200, 300 and 400; the loop
            // draws no line at the bottom edge (500).
            for (i in 0..4) {
                val y = i * verticalScaleHeight + contentTop

                mGridLinePath.moveTo(0f, y)
                mGridLinePath.lineTo(mViewPortHandler.contentRight(), y)
                c.drawPath(mGridLinePath, mGridPaint)
                // The path is reset after each line so that each drawPath call strokes only one
                // segment.
                mGridLinePath.reset()
            }

            // The placeholder is drawn only when the axis minimum is exactly 0 and the flag is
            // false. Its baseline sits 2.5 bands down, which is the vertical middle of the
            // content, and it is centred on half the content width.
            if (mYAxis.mAxisMinimum == 0.0f && !drawEmptyText) {
                c.drawText(
                    emptyText,
                    mViewPortHandler.contentWidth() / 2,
                    contentTop + verticalScaleHeight * 2.5f,
                    emptyPaint
                )
            }

            c.restoreToCount(clipRestoreCount)
        }

        // The axis line is drawn after the clip is restored, so it is not limited to the grid
        // clip.
        if (mYAxis.isDrawAxisLineEnabled) {
            drawAxisLine(c)
        }
    }

    override fun buildLinePath(path: Path, index: Int, positions: FloatArray): Path {
        // The y value is read at index + 1, which treats positions as x,y pairs. The line runs
        // from 0 to the content width whatever the x value is.
        path.moveTo(0f, positions[index + 1])
        path.lineTo(mViewPortHandler.contentWidth(), positions[index + 1])
        return path
    }

    override fun computeGridClipRect(): RectF {
        // mGridClippingRect is a shared field and is changed in place, so the returned rectangle
        // is overwritten on the next call.
        mGridClippingRect.set(mViewPortHandler.contentRect)
        mGridClippingRect.left = 0F
        // A negative vertical inset makes the rectangle taller by one grid-line width above and
        // below, so lines lying on the top or bottom edge are not cut.
        mGridClippingRect.inset(0f, -mAxis.gridLineWidth)
        return mGridClippingRect
    }

    override fun drawAxisLabels(c: Canvas) {
        if (!mYAxis.isEnabled || !mYAxis.isDrawLabelsEnabled) {
            return
        }

        val positions = transformedPositions

        mAxisLabelPaint.typeface = mYAxis.typeface
        mAxisLabelPaint.textSize = mYAxis.textSize
        mAxisLabelPaint.color = mYAxis.textColor

        // The adjustment is 0.6 of the text height; for example, a text height of 20 px gives 12,
        // so xOffset becomes labelXOffset minus 12.
        val baseLineAdjustHeight =
            Utils.calcTextHeight(mAxisLabelPaint, "A").let { it - it / 2.5f }
        val xOffset = -baseLineAdjustHeight + mYAxis.labelXOffset

        // Outside labels are aligned toward the axis and inside labels away from it: a left-side
        // axis uses RIGHT outside and LEFT inside, and a right-side axis is the mirror of this.
        when {
            mYAxis.side == YAxis.YAxisSide.LEFT -> {
                if (mYAxis.labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                    mAxisLabelPaint.textAlign = Paint.Align.RIGHT
                } else {
                    mAxisLabelPaint.textAlign = Paint.Align.LEFT
                }
            }
            else -> {
                if (mYAxis.labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                    mAxisLabelPaint.textAlign = Paint.Align.LEFT
                } else {
                    mAxisLabelPaint.textAlign = Paint.Align.RIGHT
                }
            }
        }

        drawLabels(c, 10f, positions, xOffset)
    }
}
