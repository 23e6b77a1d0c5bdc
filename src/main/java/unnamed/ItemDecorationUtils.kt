/*
 * Builds a RecyclerView decoration that only sets item offsets and draws nothing; each call
 * returns a new instance.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing between list rows: [top] px above the first row, [bottom] px below every row. */
object ItemDecorationUtils {
    @JvmStatic
    fun create(context: Context, top: Int, bottom: Int): RecyclerView.ItemDecoration =
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // getChildAdapterPosition gives NO_POSITION (-1) for a view being removed, so such
                // a view gets no top gap even if it was first.
                outRect.top = if (parent.getChildAdapterPosition(view) == 0) top else 0
                outRect.bottom = bottom
            }
        }
}
