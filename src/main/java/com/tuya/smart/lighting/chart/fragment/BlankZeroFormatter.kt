/*
 * Axis formatter that turns an exact 0f into an empty label and passes every other value to the
 * parent formatter.
 */
package com.tuya.smart.lighting.chart.fragment

import unnamed.AxisBase
import unnamed.ChartAxisFormatter

class BlankZeroFormatter : ChartAxisFormatter() {

    override fun getFormattedValue(value: Float, base: AxisBase): String {
        return if (value.equals(0f)) "" else super.getFormattedValue(value, base)
    }
}
