package unnamed

import android.graphics.Paint
import android.graphics.Rect

/** Chart text measuring. */
object ChartUtils {
    /** The height of [text]'s bounds drawn with [paint]. */
    fun getTextHeight(paint: Paint, text: String): Float {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.height().toFloat()
    }
}
