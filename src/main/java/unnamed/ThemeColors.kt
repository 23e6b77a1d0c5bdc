/*
 * Fixed colour values plus two helpers. Only getColor reads a context; the other members are
 * constants or pure arithmetic on ARGB ints.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

/** The app theme's colours as the sensor badge reads them: normal text, serious alarm, card background. */
object ThemeColors {
    class NormalColors(val textColor: Int)

    val normalColors = NormalColors(0xFF81828B.toInt())

    val seriousColor: Int = 0xFFE02020.toInt()

    val backgroundColor: Int = Color.WHITE

    /** The colour with its alpha set to [alpha] (0..1). */
    fun applyAlpha(color: Int, alpha: Float): Int =
        Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    /**
     * Weighs 0–255 channels 0.299, 0.587 and 0.114. White scores 255 and is not dark; pure blue
     * scores about 29 and is dark.
     */
    fun isDarkColor(color: Int): Boolean =
        0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) < 128

    /** The theme colour [colorRes] as the context resolves it. */
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
