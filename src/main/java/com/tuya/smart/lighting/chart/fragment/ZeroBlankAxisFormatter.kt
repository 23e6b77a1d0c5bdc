/*
 * Blanks the zero tick on an axis; any other value, such as 20f, is formatted by the base
 * ChartAxisFormatter.
 */
package com.tuya.smart.lighting.chart.fragment

import unnamed.AxisBase
import unnamed.ChartAxisFormatter

internal class ZeroBlankAxisFormatter : ChartAxisFormatter() {

    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        return if (value.equals(0f)) "" else super.getFormattedValue(value, axis)
    }
}
