/*
 * Each call replaces the view's background with a new drawable.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.view.ViewCompat

/** Gives a view a rounded background of one colour and a shadow (drawn as elevation). */
object ShadowUtils {
    fun setShadowDrawable(view: View, bgColor: Int, radius: Int, shadowColor: Int, shadowRadius: Int, dx: Int, dy: Int) {
        view.background = GradientDrawable().apply {
            setColor(bgColor)
            cornerRadius = radius.toFloat()
            // The shadow colour is drawn only as a one-pixel outline around the rounded shape.
            setStroke(1, shadowColor)
        }
        // Elevation is shadowRadius plus dy, so 4 and 2 give 6. dx moves the whole view sideways.
        ViewCompat.setElevation(view, (shadowRadius + dy).toFloat())
        view.translationX = dx.toFloat()
    }
}
