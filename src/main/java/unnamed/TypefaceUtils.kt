/*
 * The context argument is not read and may be null. Every caller gets the same typeface.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface

/** The typeface of the monitor figures (the app ships no font of its own: bold default). */
object TypefaceUtils {
    fun getTypeface(context: Context?): Typeface = Typeface.DEFAULT_BOLD
}
