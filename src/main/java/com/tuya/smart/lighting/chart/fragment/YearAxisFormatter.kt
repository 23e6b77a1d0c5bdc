/*
 * Labels only the x positions 1, 6 and 12 of the year chart, each padded to two digits.
 */
package com.tuya.smart.lighting.chart.fragment

import unnamed.AxisBase
import unnamed.ChartAxisFormatter

internal class YearAxisFormatter : ChartAxisFormatter() {

    /**
     * The value must match exactly as a float, so 3f or 6.5f get an empty label.
     */
    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        return when (value) {
            1f -> "01"
            6f -> "06"
            12f -> "12"
            else -> ""
        }
    }
}
