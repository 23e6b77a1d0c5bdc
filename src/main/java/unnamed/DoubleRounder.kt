/*
 * NaN gives 0; otherwise halves round up, so 2.5 gives 3 and -2.5 gives -2.
 */
package unnamed

import kotlin.math.roundToInt

/** Rounds a share to the nearest whole progress step. */
object DoubleRounder {
    fun round(value: Double): Int = if (value.isNaN()) 0 else value.roundToInt()
}
