package unnamed

/**
 * Labels the monthly axis only at positions that round to 0, 5 and 11 ("01", "06", "12"), so 4.6
 * still gets "06".
 */
internal object MonthTickLabelFormatter : (Float) -> String {
    override fun invoke(value: Float): String = formatMonthTickLabel(value)

    private fun formatMonthTickLabel(value: Float): String {
        return when (Math.round(value)) {
            0 -> "01"
            5 -> "06"
            11 -> "12"
            else -> ""
        }
    }
}
