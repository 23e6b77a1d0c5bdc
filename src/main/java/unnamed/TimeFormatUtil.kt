/*
 * Formats in the device's default locale and time zone.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A time in milliseconds as a local date and time, e.g. 2026-12-13 17:05. */
object TimeFormatUtil {
    /**
     * Creates a new SimpleDateFormat on each call, so callers on different threads never share one
     * formatter.
     */
    @JvmStatic
    fun format(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
}
