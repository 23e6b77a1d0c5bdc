/*
 * Renders line-chart data sets onto a Canvas as a subclass of the library's LineChartRenderer,
 * replacing how circles, highlight lines and linear lines are drawn. drawHighlighted filters the
 * highlights and hands each one to drawHighlightLines. That method calls getMaxEntryTransformer so
 * the vertical indicator starts above the tallest entry at that x across all sets. drawLinear
 * converts entry values to pixels through the set's transformer, using the shared lineBuffer,
 * which is reused across sets and frames and is only ever replaced by a larger array. The path
 * field is likewise reset and reused for each indicator line.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet

import kotlin.math.max

class LineDataRenderer(chart: LineDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) : LineChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Reused for every highlight indicator line; it is reset before each line so segments from an
     * earlier line are not drawn again.
     */
    private val path = Path()
    /**
     * Interleaved x,y floats, first in chart values and then converted to pixels in place; it is
     * replaced by a larger array when too small and is never shrunk.
     */
    private var lineBuffer = FloatArray(0)


    // draws a circle only on the entries at the highlighted x values
    override fun drawCircles(c: Canvas) {
        mRenderPaint.style = Paint.Style.FILL
        val chart = mChart
        // Nothing is drawn unless the chart is a LineChart with active highlights, and then
        // circles appear on every data set that has entries at a highlighted x.
        if (chart is LineChart && chart.valuesToHighlight()) {
            val highValues = chart.highlighted
            for (high in highValues) {
                val lineData = mChart.lineData
                val sets = lineData.dataSets
                for (i in sets.indices) {
                    val set = sets[i]
                    mRenderPaint.color = set.color
                    val entries = set.getEntriesForXValue(high.x)
                    val circleRadius = set.circleRadius
                    // Example: radius 4 gives 2.1 * 4 = 8.4, truncated to an 8x8 bitmap, in which
                    // a circle centred at (4, 4) with radius 4 fits. A new bitmap is created for
                    // each highlight and data set on every draw.
                    val circle = Bitmap.createBitmap((2.1 * circleRadius).toInt(), (2.1 * circleRadius).toInt(), Bitmap.Config.ARGB_4444)
                    Canvas(circle).drawCircle(circleRadius.toFloat(), circleRadius.toFloat(), circleRadius.toFloat(), mRenderPaint)
                    for (e in entries) {
                        val pts = floatArrayOf(e.x, e.y)
                        mChart.getTransformer(set.axisDependency).pointValuesToPixel(pts)
                        // Subtracting the radius from the pixel position puts the circle's centre
                        // on the entry.
                        c.drawBitmap(circle, pts[0] - circleRadius, pts[1] - circleRadius, null)
                    }
                }
            }
        }
    }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val lineData = mChart.lineData
        for (high in indices) {
            val set = lineData.getDataSetByIndex(high.dataSetIndex)
            // Skips highlights whose data set index yields no set, or whose set has highlighting
            // turned off.
            if (set == null || !set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(high.x, high.y)
            // An entry outside the currently visible x range gets no indicator lines.
            if (!isInBoundsX(e, set)) continue
            drawHighlightLines(c, high.x, high.y, set)
        }
    }

    override fun drawHighlightLines(c: Canvas, x: Float, y: Float, set: ILineScatterCandleRadarDataSet<*>) {
        c.restoreToCount(c.saveCount)

        mHighlightPaint.color = set.highLightColor
        mHighlightPaint.strokeWidth = set.highlightLineWidth
        mHighlightPaint.pathEffect = set.dashPathEffectHighlight
        if (set.isVerticalHighlightIndicatorEnabled) {
            path.reset()
            // The cast throws unless the set is a LineDataSet. The vertical line starts 40 pixels
            // above the highest entry found at this x across all sets (canvas y grows downward),
            // not at the highlighted entry, and runs to the bottom of the content area.
            val maxPoint = getMaxEntryTransformer(Entry(x, y), set as LineDataSet)
            path.moveTo(maxPoint.x.toFloat(), maxPoint.y.toFloat() - 40)
            path.lineTo(maxPoint.x.toFloat(), mViewPortHandler.contentBottom)
            c.drawPath(path, mHighlightPaint)
        }
        if (set.isHorizontalHighlightIndicatorEnabled) {
            path.reset()
            // The horizontal line sits at the highlighted value's own pixel height and spans the
            // full content width.
            val pixY = mChart.getTransformer((set as LineDataSet).axisDependency).getPixelForValues(x, y).y.toFloat()
            path.moveTo(mViewPortHandler.contentLeft, pixY)
            path.lineTo(mViewPortHandler.contentRight, pixY)
            c.drawPath(path, mHighlightPaint)
        }
    }

    override fun drawLinear(canvas: Canvas, set: ILineDataSet) {
        try {
            canvas.restore()
        } catch (e: Throwable) {
            // the canvas may have no saved state to restore
        }
        var entries = set.entryCount
        val isDrawSteppedEnabled = set.isDrawSteppedEnabled
        val pointsPerEntryPair = if (isDrawSteppedEnabled) 4 else 2
        val trans = mChart.getTransformer(set.axisDependency)
        val phaseY = mAnimator.phaseY
        mRenderPaint.style = Paint.Style.STROKE
        // Dashed sets are drawn into the renderer's bitmap canvas; all others go straight to the
        // passed canvas.
        var c: Canvas? = if (set.isDashedLineEnabled) {
            mBitmapCanvas
        } else {
            canvas
        }
        mXBounds.set(mChart, set) // get the indices of the entries that are visible in the current viewport
        // The fill is drawn before the lines and on the passed canvas, so the lines end up on top
        // of it.
        if (set.isDrawFilledEnabled && entries > 0) {
            drawLinearFill(canvas, set, trans, mXBounds)
        }
        // With several colours, each segment is drawn on its own in the colour of its starting
        // entry; otherwise all segments go out in one drawLines call.
        if (set.colors.size > 1) {
            // Holds one segment: 4 floats (two points) for a linear line, or 8 floats (two lines)
            // for a stepped one.
            if (lineBuffer.size <= pointsPerEntryPair * 2) lineBuffer = FloatArray(pointsPerEntryPair * 4)
            var j = mXBounds.min
            while (j <= mXBounds.range + mXBounds.min) {
                var e = set.getEntryForIndex(j)
                if (e == null) {
                    j++
                    continue
                }
                lineBuffer[0] = e.x
                lineBuffer[1] = e.y * phaseY
                if (j < mXBounds.max) {
                    e = set.getEntryForIndex(j + 1) ?: break
                    // A stepped segment is a horizontal line at the current y out to the next x,
                    // then a vertical line at the next x to the next y.
                    if (isDrawSteppedEnabled) {
                        lineBuffer[2] = e.x
                        lineBuffer[3] = lineBuffer[1]
                        lineBuffer[4] = lineBuffer[2]
                        lineBuffer[5] = lineBuffer[3]
                        lineBuffer[6] = e.x
                        lineBuffer[7] = e.y * phaseY
                    } else {
                        lineBuffer[2] = e.x
                        lineBuffer[3] = e.y * phaseY
                    }
                } else {
                    // The last visible entry has no successor, so it gets a zero-length segment
                    // onto itself.
                    lineBuffer[2] = lineBuffer[0]
                    lineBuffer[3] = lineBuffer[1]
                }
                trans.pointValuesToPixel(lineBuffer)
                // Once a segment starts past the right edge, every later one does too, so the loop
                // ends here.
                if (!mViewPortHandler.isInBoundsRight(lineBuffer[0])) break
                // A segment is skipped when its end lies left of the content, or when its start
                // fails the top check while its end fails the bottom check.
                if (!mViewPortHandler.isInBoundsLeft(lineBuffer[2]) || !mViewPortHandler.isInBoundsTop(lineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(lineBuffer[3])) {
                    j++
                    continue
                }
                mRenderPaint.color = set.getColor(j)
                c!!.drawLines(lineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
                j++
            }
        } else {
            // Sized for every entry of the set, not only the visible ones, so one buffer holds all
            // segments of the single drawLines call.
            if (lineBuffer.size < max(entries * pointsPerEntryPair, pointsPerEntryPair) * 2) lineBuffer = FloatArray(max(entries * pointsPerEntryPair, pointsPerEntryPair) * 4)
            var e1: Entry?
            var e2: Entry?
            e1 = set.getEntryForIndex(mXBounds.min)
            if (e1 != null) {
                var j = 0
                var entryIndex = mXBounds.min
                while (entryIndex <= mXBounds.range + mXBounds.min) {
                    // Each visible index adds a segment from the previous entry to itself; index 0
                    // is paired with itself, which gives a zero-length segment.
                    e1 = set.getEntryForIndex(if (entryIndex == 0) 0 else entryIndex - 1)
                    e2 = set.getEntryForIndex(entryIndex)
                    if (e1 == null || e2 == null) {
                        entryIndex++
                        continue
                    }
                    lineBuffer[j++] = e1.x
                    lineBuffer[j++] = e1.y * phaseY
                    if (isDrawSteppedEnabled) {
                        lineBuffer[j++] = e2.x
                        lineBuffer[j++] = e1.y * phaseY
                        lineBuffer[j++] = e2.x
                        lineBuffer[j++] = e1.y * phaseY
                    }
                    lineBuffer[j++] = e2.x
                    lineBuffer[j++] = e2.y * phaseY
                    entryIndex++
                }
                if (j > 0) {
                    trans.pointValuesToPixel(lineBuffer)
                    // Example: a linear line with range 2 has 3 segments × 2 points × 2 floats =
                    // 12 floats, which is (2 + 1) * 2 * 2.
                    val size = max((mXBounds.range + 1) * pointsPerEntryPair, pointsPerEntryPair) * 2
                    mRenderPaint.color = set.color
                    // Every odd index holds a pixel y. Subtracting half the stroke width lifts the
                    // whole line by that amount, so its lower edge rather than its centre lies on
                    // the data points.
                    for (index in lineBuffer.indices) {
                        if (index % 2 != 0) {
                            val tmp = lineBuffer[index]
                            lineBuffer[index] = tmp - mRenderPaint.strokeWidth / 2
                        }
                    }
                    c!!.drawLines(lineBuffer, 0, size, mRenderPaint)
                }
            }
        }
        // Leaves the shared paint with no path effect for whatever is drawn next.
        mRenderPaint.pathEffect = null
    }

    // pixel position of the highest entry at the given entry's x value across all data sets
    private fun getMaxEntryTransformer(entry: Entry, lineDataSet: LineDataSet): MPPointD {
        val lineData = mChart.lineData

        val sets = lineData.dataSets
        // Starts from the given entry and set; an entry replaces them only with a strictly larger
        // y, so on ties the earlier one is kept.
        var closestDataSetToTouchY = lineDataSet
        var closestEntryToTouchX = entry
        for (set in sets) {
            val e = set.getEntriesForXValue(entry.x)
            if (e == null || e.size <= 0) continue
            for (entryNear in e) {
                if (entryNear.y > closestEntryToTouchX.y) {
                    // Every set in the chart that has entries at this x must be a LineDataSet, or
                    // this cast throws.
                    closestDataSetToTouchY = set as LineDataSet
                    closestEntryToTouchX = entryNear
                }
            }
        }
        // The pixel point comes from the winning set's own transformer, so that set's axis
        // dependency is used.
        return mChart.getTransformer(closestDataSetToTouchY.axisDependency).getPixelForValues(closestEntryToTouchX.x, closestEntryToTouchX.y)
    }

}
