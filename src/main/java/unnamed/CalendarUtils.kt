/*
 * Computes millisecond boundaries of the day, month and year that hold a given instant, plus the
 * number of days in its month, using java.util.Calendar. Each method builds its own Calendar in
 * the default time zone, or in the named zone when an ID is passed, loads the instant, overwrites
 * the smaller fields and reads the instant back. The methods keep no state between calls, so they
 * can be called in any order. Start methods give the first millisecond of the period and end
 * methods give its last, so both bounds are inclusive.
 */
package unnamed

import java.util.Calendar
import java.util.TimeZone

object CalendarUtils {

    private val LONG_MONTHS = arrayOf("1", "3", "5", "7", "8", "10", "12")
    private val SHORT_MONTHS = arrayOf( "4", "6", "9", "11")

    /**
     * 获取一天的起始时间
     *
     * @param timeInMillis 任意毫秒值
     * @param timeZoneId 指定时区
     *
     * @return 一天的起始时间
     */
    fun startOfDay(timeInMillis: Long, timeZoneId: String? = null): Long {
        val calendar = Calendar.getInstance()
        if (timeZoneId != null) {
            // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a mistyped ID
            // does not raise an error; the result is computed in GMT instead.
            calendar.timeZone = TimeZone.getTimeZone(timeZoneId)
        }
        // The fields zeroed below are the ones seen in the zone chosen above, so the same instant
        // can give a different day start in another zone.
        calendar.timeInMillis = timeInMillis
        // Only the time-of-day fields are cleared and the date is kept; for example, 15:42:07.123
        // becomes 00:00:00.000 on the same day.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.timeInMillis
    }

    /**
     * 获取一天的结束时间
     *
     * @param timeInMillis 任意毫秒值
     * @param timeZoneId 指定时区
     *
     * @return 一天的结束时间
     */
    fun endOfDay(timeInMillis: Long, timeZoneId: String? = null): Long {
        val calendar = Calendar.getInstance()
        if (timeZoneId != null) {
            calendar.timeZone = TimeZone.getTimeZone(timeZoneId)
        }
        calendar.timeInMillis = timeInMillis
        // Setting 23:59:59.999 gives the last millisecond of the day, so the range from startOfDay
        // to endOfDay covers the whole day inclusively.
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.MILLISECOND] = 999

        return calendar.timeInMillis
    }

    /**
     * 获取一个月的第一天
     *
     * @param timeInMillis 任意毫秒值
     * @param timeZoneId 指定时区
     *
     * @return 当月第一天
     */
    fun startOfMonth(timeInMillis: Long, timeZoneId: String? = null): Long {
        val monthShift = 0
        val dayShift = 0

        val calendar = Calendar.getInstance()
        if (timeZoneId != null) {
            calendar.timeZone = TimeZone.getTimeZone(timeZoneId)
        }
        calendar.timeInMillis = timeInMillis
        // Both shifts are zero, so these adds leave the date unchanged and the result stays in the
        // input's own month.
        calendar.add(Calendar.YEAR, 0)
        calendar.add(Calendar.MONTH, monthShift)
        calendar[Calendar.DAY_OF_MONTH] = 1 + dayShift
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.timeInMillis
    }

    /**
     * 获取一个月的最后一天
     *
     * @param timeInMillis 任意毫秒值
     * @param timeZoneId 指定时区
     *
     * @return 当月最后一天
     */
    fun endOfMonth(timeInMillis: Long, timeZoneId: String? = null): Long {
        val monthShift = 0
        val dayShift = 0

        val calendar = Calendar.getInstance()
        if (timeZoneId != null) {
            calendar.timeZone = TimeZone.getTimeZone(timeZoneId)
        }

        calendar.timeInMillis = timeInMillis
        calendar.add(Calendar.YEAR, 0)
        calendar.add(Calendar.MONTH, monthShift)
        // getActualMaximum is read after the date is set, so it matches that month and year: 31
        // for the seventh month, 30 for the ninth, and 29 for the second month of a leap year.
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + dayShift
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999

        return calendar.timeInMillis
    }

    /**
     * 获取一年的第一天
     *
     * @param timeInMillis 任意毫秒值
     * @param timeZoneId 指定时区
     *
     * @return 当年第一天
     */
    fun startOfYear(timeInMillis: Long, timeZoneId: String? = null): Long {
        val calendar = Calendar.getInstance()
        if (timeZoneId != null) {
            calendar.timeZone = TimeZone.getTimeZone(timeZoneId)
        }

        calendar.timeInMillis = timeInMillis
        calendar.add(Calendar.YEAR, 0)
        calendar.add(Calendar.DAY_OF_MONTH, 0)
        calendar.add(Calendar.MONTH, 0)
        // The adds above are all by zero; setting DAY_OF_YEAR to 1 is what moves the date to the
        // first day of the same year.
        calendar[Calendar.DAY_OF_YEAR] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.timeInMillis
    }

    /**
     * 获取一年的最后一天
     *
     * @param timeInMillis 任意毫秒值
     * @param timeZoneId 指定时区
     *
     * @return 当年最后一天
     */
    fun endOfYear(timeInMillis: Long, timeZoneId: String? = null): Long {
        val calendar = Calendar.getInstance()
        if (timeZoneId != null) {
            calendar.timeZone = TimeZone.getTimeZone(timeZoneId)
        }

        calendar.timeInMillis = timeInMillis
        val year = calendar[Calendar.YEAR]
        // clear() unsets every field, so with only YEAR set again the calendar resolves to the
        // first day of that year.
        calendar.clear()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        // roll does not carry into YEAR, so rolling day 1 back by one wraps to the last day of the
        // same year: day 365, or day 366 in a leap year.
        calendar.roll(Calendar.DAY_OF_YEAR, -1)

        return calendar.timeInMillis
    }

    /** Number of days in the month that holds timeInMillis. */
    fun daysInMonth(timeInMillis: Long): Int {
        // There is no zone parameter here, so the month is taken in the default time zone.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
