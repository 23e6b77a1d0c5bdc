/*
 * Maps a view's rectangle into an ancestor's coordinates by walking up the parent chain and adding
 * offsets.
 */
package unnamed

import android.graphics.Rect
import android.view.View

object ViewBoundsUtils {
    /** The bounds of [view] in the coordinates of [ancestor], which holds it somewhere below. */
    @JvmStatic
    fun getRelativeRect(view: View, ancestor: View): Rect {
        val rect = Rect(0, 0, view.width, view.height)
        var v: View = view
        while (v !== ancestor) {
            rect.offset(v.left - v.scrollX, v.top - v.scrollY)
            // If the chain ends at a non-View parent before reaching ancestor, the rect keeps the
            // offsets summed so far.
            v = v.parent as? View ?: break
        }
        return rect
    }
}
