/*
 * Looks the framework dimen up by name at runtime.
 */
package unnamed

import android.app.Activity

/** Height of the system navigation bar in pixels (0 when the system names none). */
object NavigationBarUtils {
    fun getNavigationBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no such resource exists, which gives 0 here.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
