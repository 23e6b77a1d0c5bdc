/*
 * Call setCompareType before setCompareValue: it picks the label that the value text is built
 * around, and until then the label is empty.
 */
package com.tuya.smart.lighting.monitor.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.EnergyFormatter
import unnamed.R

/**
 * One comparison line: year-on-year (type 1) or period-on-period (type 2) for a day, month or year
 * (mode 1, 2, 3), with the compared energy and its rate.
 */
class EnergyCompareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var label = ""

    fun setCompareType(mode: Int, type: Int) {
        val names = context.resources.getStringArray(
            if (type == 1) R.array.monitor_compare_tb else R.array.monitor_compare_hb
        )
        // Modes 1, 2 and 3 pick indexes 0, 1 and 2. Other modes are clamped, so 0 gives the first
        // name and 9 the last.
        label = names[(mode - 1).coerceIn(0, names.size - 1)]
    }

    fun setCompareValue(value: Double, rate: String?) {
        // A null rate shows as "--". The energy text is the formatted value followed by its unit.
        text = context.getString(
            R.string.monitor_compare_value, label,
            EnergyFormatter.formatEnergyValue(value) + EnergyFormatter.getEnergyUnit(value), rate ?: "--"
        )
    }
}
