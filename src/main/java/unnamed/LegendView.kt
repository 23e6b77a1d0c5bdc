/*
 * Shows legend entries as inflated TextViews, each with a coloured icon, and wraps them into rows.
 * setDataSource replaces the entries and rebuilds one child per entry in the same order. onMeasure
 * and onLayout then walk the children with the same 50 px horizontal and 30 px vertical spacing,
 * so both break rows at the same points. Taps are sent to the click callback as the item's text.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent

class LegendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs), View.OnClickListener {
    /**
     * onLayout reads children by index up to entries.size, so this list and the child views must
     * stay the same length and in the same order, which refreshItems ensures.
     */
    private val entries = mutableListOf<LegendEntry>()

    private val legendColors = HashMap<Int, Int>()

    /**
     * The callback receives the tapped item's text, which is the entry's desc.
     */
    private var itemClickAction : ((String) -> Unit)? = null

    fun setDataSource(newDataSource: List<LegendEntry>) {
        // The entries are copied into this list, so later changes to the caller's list are not
        // seen until setDataSource is called again.
        entries.clear()
        entries.addAll(newDataSource)

        refreshItems()
    }

    fun setOnItemClickListener(action: (String) -> Unit) {
        itemClickAction = action
    }

    private fun refreshItems() {
        // Every child is removed and re-inflated, so no view is reused between data sources.
        removeAllViews()
        entries.forEach { item ->
            if (item.isShow) {
                val text = item.desc
                val view = View.inflate(
                    context,
                    R.layout.lighting_chart_legend_item,
                    null
                ).apply {
                    // Each item's clicks go to this view's onClick rather than to a listener per
                    // item.
                    setOnClickListener(this@LegendView)
                    (this as? TextView)?.apply {
                        // The colour is looked up from legendColors by the entry's color key; a key
                        // with no entry there is the colour itself.
                        val color = legendColors[item.color] ?: item.color
                        val icon = DisplayUtils.createLegendIcon(color, context)
                        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                        setText(text)
                    }
                }
                addView(view)
            } else {
                // Entries that are not shown still get a view, so row positions stay stable, but
                // they are drawn differently.
                val text = item.desc
                val view = View.inflate(
                    context,
                    R.layout.lighting_chart_legend_item,
                    null
                ).apply {
                    setOnClickListener(this@LegendView)
                    (this as? TextView)?.apply {
                        // legendDismissId is passed to createLegendIcon where a shown entry passes
                        // its colour.
                        val icon = DisplayUtils.createLegendIcon(legendDismissId, context)
                        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                        setText(text)

                        // Hidden entries are dimmed to half opacity.
                        alpha = 0.5F
                    }
                }
                addView(view)
            }
        }
    }

    /**
     * A child wraps to a new row when its width, plus the current left offset, plus 50 px reaches
     * the view width. For example, with a width of 600 and children 200 px wide, they are placed
     * at left 50 and 300, and the third wraps because 200 + 550 + 50 = 800.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val space = 50
        val margin = 30
        var left = space
        var top = margin
        var maxLineHeight = 0
        for (i in 0 until entries.size) {
            val childView = getChildAt(i)

            maxLineHeight = maxLineHeight.coerceAtLeast(childView.measuredHeight)
            val needWidth = childView.measuredWidth + left + space
            if (needWidth >= measuredWidth) {
                // The next row starts 30 px below the tallest child seen so far in the row.
                top += margin + maxLineHeight
                maxLineHeight = 0
                left = space
            }
            childView.layout(left, top, left + childView.measuredWidth, top + childView.measuredHeight)
            left += childView.measuredWidth + space
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val space = 50
        val spaceV = 30
        // The width comes from the measure spec rather than from measuredWidth, because
        // measuredWidth is not yet set at this point.
        val w = MeasureSpec.getSize(widthMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var lT = spaceV
        var left = space
        var maxLineHeight = 0
        for (index in 0 until childCount) {
            val view = getChildAt(index)

            maxLineHeight = maxLineHeight.coerceAtLeast(view.measuredHeight)

            if (left + view.measuredWidth + space >= w) {
                lT += spaceV + maxLineHeight
                maxLineHeight = 0
                left = space
            }
            left += view.measuredWidth + space
            // After a wrap the height was reset to 0, so the new row starts with the height of the
            // child that opened it.
            if (maxLineHeight == 0) {
                maxLineHeight = view.measuredHeight
            }
        }
        // The height is the last row's top, plus its height, plus a 30 px bottom gap; for example,
        // one row 40 px high gives 30 + 40 + 30 = 100. minimumHeight is used when it is larger.
        val realH = lT + (maxLineHeight + spaceV)
        if (realH < minimumHeight) {
            setMeasuredDimension(w, minimumHeight)
        } else {
            setMeasuredDimension(w, realH)
        }
    }

    override fun onClick(v: View) {
        // The click is reported to ViewTrackerAgent before the callback runs.
        ViewTrackerAgent.onClick(v)
        val item = (v as TextView)
        itemClickAction?.invoke(item.text.toString())
    }

    /**
     * Equality and hashing cover desc, isShow and color, so two entries with the same values
     * compare equal.
     */
    class LegendEntry(val desc: String, val isShow: Boolean, val color: Int) {
        /**
         * The hash folds the three fields together with the multiplier 31, which keeps it
         * consistent with equals.
         */
        override fun hashCode(): Int {
            var result = desc.hashCode()
            result = 31 * result + (if (isShow) 1 else 0)
            result = 31 * result + color
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LegendEntry) return false

            if (desc != other.desc) return false
            if (isShow != other.isShow) return false
            if (color != other.color) return false

            return true
        }

        override fun toString(): String {
            return "Entry(desc=$desc, isShow=$isShow, color=$color)"
        }
    }

    companion object {
        /**
         * Used in refreshItems in place of a colour for entries whose isShow is false.
         */
        private val legendDismissId = R.id.lighting_legend_dismiss
    }
}
