/*
 * Draws the x-axis labels of a chart as a subclass of the library's XAxisRenderer.
 * renderAxisLabels copies the axis typeface, size and colour into the label paint. It then picks a
 * baseline y and an anchor for the axis position and calls drawLabels once, or twice for the
 * both-sides case. drawLabels converts the axis entry values to pixels and draws each label that
 * falls inside the content. When clipping avoidance is on, it pulls the first and last labels
 * inward.
 */
package unnamed

import android.graphics.Canvas

open class XAxisLabelRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) : XAxisRenderer(viewPortHandler, xAxis, trans) {
    override fun renderAxisLabels(c: Canvas) {
        if (!mXAxis.isEnabled || !mXAxis.isDrawLabelsEnabled) return
        val yoffset = mXAxis.yOffset
        mAxisLabelPaint.typeface = mXAxis.typeface
        mAxisLabelPaint.textSize = mXAxis.textSize
        mAxisLabelPaint.color = mXAxis.textColor
        // Pooled point, handed back by recycleInstance at the end. Anchor (0.5, 1) centres a label
        // horizontally with its bottom at y, and (0.5, 0) does so with its top at y.
        val pointF = MPPointF.getInstance(0f, 0f)
        when {
            // Outside positions place labels beyond the content edge by yOffset; the inside
            // positions move them into the content by yOffset plus mXAxis.E.
            mXAxis.position === XAxis.XAxisPosition.TOP -> {
                pointF.x = 0.5f
                pointF.y = 1f
                val y = mViewPortHandler.contentTop - yoffset
                drawLabels(c, y, pointF)
            }
            mXAxis.position === XAxis.XAxisPosition.TOP_INSIDE -> {
                pointF.x = 0.5f
                pointF.y = 1f
                val y = mViewPortHandler.contentTop + yoffset + mXAxis.E
                drawLabels(c, y, pointF)
            }
            mXAxis.position === XAxis.XAxisPosition.BOTTOM -> {
                pointF.x = 0.5f
                pointF.y = 0f
                val y = mViewPortHandler.contentBottom + yoffset
                drawLabels(c, y, pointF)
            }
            mXAxis.position === XAxis.XAxisPosition.BOTTOM_INSIDE -> {
                pointF.x = 0.5f
                pointF.y = 0f
                val y = mViewPortHandler.contentBottom - yoffset - mXAxis.E
                drawLabels(c, y, pointF)
            }
            else -> {
                // Any other position draws labels both above and below the content area.
                pointF.x = 0.5f
                pointF.y = 1f
                var y = mViewPortHandler.contentTop - yoffset
                drawLabels(c, y, pointF)
                pointF.x = 0.5f
                pointF.y = 0f
                y = mViewPortHandler.contentBottom + yoffset
                drawLabels(c, y, pointF)
            }
        }
        MPPointF.recycleInstance(pointF)
    }

    override fun drawLabels(c: Canvas, posY: Float, anchor: MPPointF) {
        val labelRotationAngleDegrees = mXAxis.labelRotationAngle
        val centeringEnabled = mXAxis.isCenterAxisLabelsEnabled
        // Interleaved x,y pairs: only x is filled from the axis entries, and y stays zero because
        // only the pixel x is used.
        val positions = FloatArray(mXAxis.mEntryCount * 2)
        var i = 0
        while (i < positions.size) {
            positions[i] = if (centeringEnabled) mXAxis.mCenteredEntries[i / 2] else mXAxis.mEntries[i / 2]
            i += 2
        }
        mTrans.pointValuesToPixel(positions)
        i = 0
        while (i < positions.size) {
            var x = positions[i]
            if (mViewPortHandler.isInBoundsX(x)) {
                // The text always comes from mEntries, even when the positions come from the
                // centred entries.
                val formattedLabel = mXAxis.valueFormatter.getFormattedValue(mXAxis.mEntries[i / 2], mXAxis)
                if (mXAxis.isAvoidFirstLastClippingEnabled) {
                    // Example: with label width 30, offsetRight 10, x 295 and contentRight 300, 30
                    // > 20 and 325 > 300 both hold, so x becomes 280.
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, formattedLabel).toFloat()
                        if (width > mViewPortHandler.offsetRight() * 2f && x + width > mViewPortHandler.contentRight()) x -= width / 2
                    } else if (i == 0) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, formattedLabel).toFloat()
                        x += width / 2
                    }
                }
                drawLabel(c, formattedLabel, x, posY, anchor, labelRotationAngleDegrees)
            }
            i += 2
        }
    }
}
