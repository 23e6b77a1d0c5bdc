/*
 * Enumerates three calendar units: day, month and year.
 */
package unnamed

enum class CalendarUnit {
    DAY,
    MONTH,
    YEAR
}
