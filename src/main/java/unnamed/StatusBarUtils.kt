/*
 * Changes the window's status bar colour and system UI flags, and looks up the bar's height from a
 * platform dimension.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View

/** Colours the status bar of a screen (dark icons when asked, so they stay readable on a light bar); its height. */
object StatusBarUtils {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int, translucent: Boolean, darkIcons: Boolean) {
        activity.window.statusBarColor = color
        var flags = activity.window.decorView.systemUiVisibility
        // Lets content lay out under the status bar. Passing false does not clear these flags if
        // an earlier call set them.
        if (translucent) flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Sets or clears only the light-status-bar bit and keeps every other flag, so a light bar
        // gets dark icons.
        flags = if (darkIcons) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        activity.window.decorView.systemUiVisibility = flags
    }

    /**
     * Same as setStatusBarColor; the navigation bar is not changed.
     */
    @JvmStatic
    fun setSystemBarColor(activity: Activity, color: Int, translucent: Boolean, darkIcons: Boolean) =
        setStatusBarColor(activity, color, translucent, darkIcons)

    /** The screens' usual bar: white with dark icons. */
    @JvmStatic
    fun setStatusBar(activity: Activity) = setStatusBarColor(activity, android.graphics.Color.WHITE, false, true)

    /** The status bar's height, 0 when the platform gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the platform has no such resource, and that case gives a
        // height of 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
