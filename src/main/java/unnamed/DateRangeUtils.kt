/*
 * Reads both bounds in the default time zone and returns the first and last allowed value; a bound
 * narrows the range only in its own year or month.
 */
package unnamed

import java.util.Calendar

/**
 * The months of a year and the days of a month (both 1-based) that lie between two bounds.
 */
object DateRangeUtils {

    @JvmStatic
    fun getMonthRange(year: Int, minTime: Long, maxTime: Long): PagedResult<Int, Int> {
        val min = calendar(minTime)
        val max = calendar(maxTime)
        // With min in March 2021 and max in August 2023, year 2021 gives 3 to 12, 2022 gives 1 to
        // 12, and 2023 gives 1 to 8.
        val first = if (year == min.get(Calendar.YEAR)) min.get(Calendar.MONTH) + 1 else 1
        val last = if (year == max.get(Calendar.YEAR)) max.get(Calendar.MONTH) + 1 else 12
        return PagedResult(first, last)
    }

    @JvmStatic
    fun getDayRange(year: Int, month: Int, minTime: Long, maxTime: Long): PagedResult<Int, Int> {
        val min = calendar(minTime)
        val max = calendar(maxTime)
        val month0 = month - 1
        // clear() drops the current time fields before set, so the count is that month's length,
        // for example 29 for February 2024.
        val days = Calendar.getInstance().apply { clear(); set(year, month0, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
        val first = if (year == min.get(Calendar.YEAR) && month0 == min.get(Calendar.MONTH)) min.get(Calendar.DAY_OF_MONTH) else 1
        val last = if (year == max.get(Calendar.YEAR) && month0 == max.get(Calendar.MONTH)) max.get(Calendar.DAY_OF_MONTH) else days
        return PagedResult(first, last)
    }

    private fun calendar(time: Long) = Calendar.getInstance().apply { timeInMillis = time }
}
