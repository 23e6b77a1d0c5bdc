/*
 * Formats axis values as energy, choosing the unit from maxValue rather than from each value: with
 * maxValue 2500, the value 1234 becomes "1.23MWh", and below 1 values are scaled up to Wh.
 */
package unnamed

import unnamed.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.DecimalFormat

open class ChartAxisFormatter : IAxisValueFormatter {

    // 小数点保留两位数
    private val formatter = DecimalFormat("0.00")

    var maxValue = 0.0

    override fun getFormattedValue(value: Float, base: AxisBase) = with(value) {
        when {
            maxValue >= 1000000 -> "${formatter.format(value / 1000000)}GWh"
            maxValue >= 1000 -> "${formatter.format(value / 1000)}MWh"
            maxValue < 1 -> "${EnergyFormatter.formatter.format(value * 1000)} Wh"
            else -> "${formatter.format(value)}kWh"
        }
    }
}
