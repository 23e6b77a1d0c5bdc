package unnamed

/**
 * Labels the hourly axis only at exact positions 0, 11 and 23 ("00:00", "12:00", "23:00"), and
 * every other position gets an empty string.
 */
internal object HourLabelFormatter : (Float) -> String {
    override fun invoke(value: Float): String = formatHourLabel(value)

    private fun formatHourLabel(value: Float): String {
        return when {
            value == 0f -> "00:00"
            value == 11f -> "12:00"
            value == 23f -> "23:00"
            else -> ""
        }
    }
}
