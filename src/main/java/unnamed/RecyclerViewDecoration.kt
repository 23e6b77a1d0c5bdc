/*
 * Reserves height pixels below each child in getItemOffsets and paints that strip across the
 * child's width in onDraw, so the gap and its fill always match. The constructor is protected, so
 * instances come from create or a subclass. AlarmItemDecoration takes its height as the display
 * density truncated to whole pixels, at least 1: density 2.75 gives 2, and a null context gives 1.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A gap of the given height and colour below each row of a vertical list. */
open class RecyclerViewDecoration protected constructor(color: Int, private val height: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }

    companion object {
        fun create(context: Context, color: Int, height: Int) = RecyclerViewDecoration(color, height)
    }
}

/** A thin grey line under each alarm row. */
class AlarmItemDecoration(context: Context?) : RecyclerViewDecoration(0xFFE5E5E5.toInt(),
        (context?.resources?.displayMetrics?.density ?: 1f).toInt().coerceAtLeast(1))
