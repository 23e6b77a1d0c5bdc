/*
 * Reads the platform's own config_showNavigationBar setting. When that resource cannot be found
 * (id 0), the answer is false.
 */
package unnamed

import android.app.Activity

/** Whether the device shows a software navigation bar. */
object ScreenUtils {
    fun hasNavigationBar(activity: Activity): Boolean {
        val id = activity.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && activity.resources.getBoolean(id)
    }
}
