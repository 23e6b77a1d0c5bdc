/*
 * Maps a status code to a color, a filled round shape or a progress background. All three
 * functions use the same table: codes -1, 2, 3, 4 and 5 pick matching suffixes, and any other
 * code, including 1, falls back to the 73a0fa variant, the same as code 2. resolveColor returns a
 * resolved color value, while the other two return drawable resource ids.
 */
package unnamed

import android.content.Context
import android.os.Build

object MonitorStyleUtils {
    fun resolveColor(status: Int, context: Context): Int {
        val colorRes = when (status) {
            -1 -> AppResources3.color.monitor_color_a184d1
            2 -> AppResources3.color.monitor_color_73a0fa
            3 -> AppResources3.color.monitor_color_52c41a
            4 -> AppResources3.color.monitor_color_7585a2
            5 -> AppResources3.color.monitor_color_f7c739
            else -> AppResources3.color.monitor_color_73a0fa
        }
        // Resources.getColor with a Theme argument exists from API 23, so older releases use the
        // single-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.resources.getColor(colorRes, context.theme)
        } else {
            context.resources.getColor(colorRes)
        }
    }

    fun shapeResource(status: Int): Int {
        return when (status) {
            -1 -> AppResources3.drawable.monitor_shape_fill_r100_a184d1
            2 -> AppResources3.drawable.monitor_shape_fill_r100_73a0fa
            3 -> AppResources3.drawable.monitor_shape_fill_r100_52c41a
            4 -> AppResources3.drawable.monitor_shape_fill_r100_7585a2
            5 -> AppResources3.drawable.monitor_shape_fill_r100_f7c739
            else -> AppResources3.drawable.monitor_shape_fill_r100_73a0fa
        }
    }

    /**
     * Every status, known or not, maps to a drawable id here. Unknown codes get the 73a0fa
     * background.
     */
    fun progressResource(status: Int): Int {
        return when (status) {
            -1 -> AppResources3.drawable.monitor_progress_bg_a184d1
            2 -> AppResources3.drawable.monitor_progress_bg_73a0fa
            3 -> AppResources3.drawable.monitor_progress_bg_52c41a
            4 -> AppResources3.drawable.monitor_progress_bg_7585a2
            5 -> AppResources3.drawable.monitor_progress_bg_f7c739
            else -> AppResources3.drawable.monitor_progress_bg_73a0fa
        }
    }
}
