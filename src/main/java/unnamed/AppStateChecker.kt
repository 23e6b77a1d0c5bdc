/*
 * Fills a fresh RunningAppProcessInfo through ActivityManager.getMyMemoryState and reports true
 * only when its importance equals IMPORTANCE_FOREGROUND.
 */
package unnamed

import android.app.ActivityManager

/** Tells whether this app's process is the one in the foreground. */
object AppStateChecker {
    @JvmStatic
    fun isAppForeground(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        // Any other importance level, such as visible or service, counts as not foreground.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
