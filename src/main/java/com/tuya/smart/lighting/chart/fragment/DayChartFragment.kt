/*
 * Configures the base chart for one day of hourly data: 24 X positions from 0 to 23, six Y labels
 * and periodCode 11, with sparse hour labels on X, no zero label on Y and hour-range labels for
 * values.
 */
package com.tuya.smart.lighting.chart.fragment

import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.AxisBase
import unnamed.ChartAxisFormatter

class DayChartFragment : BaseChartFragment() {

    private val dateFormat: SimpleDateFormat

    private val xFormatter =
        TimeAxisFormatter()

    private val yFormatter =
        ValueAxisFormatter()


    init {
        dateFormat = SimpleDateFormat("yyyymmddHH", Locale.US)
    }

    override val xAxisFormatter: ChartAxisFormatter
        get() = xFormatter

    override val yAxisFormatter: ChartAxisFormatter
        get() = yFormatter

    override val labelFormatter: (Float) -> String
        get() = hourRangeFormatter

    init {
        // minXAxis 0 makes the base class leave the chart's minimum X as is; maxYAxis starts at 0
        // and grows with the data.
        xLabelCount = 24
        yLabelCount = 6
        maxXAxis = 23f
        maxYAxis = 0f
        minXAxis = 0f
        periodCode = 11
    }

    /**
     * Labels only positions 0, 11 and 23, the last two as 12:00 and 23:00; every other hour is
     * blank.
     */
    class TimeAxisFormatter :
        ChartAxisFormatter() {
        override fun getFormattedValue(value: Float, base: AxisBase): String {
            return when (value) {
                0f -> "00:00"
                11f -> "12:00"
                23f -> "23:00"
                else -> ""
            }
        }
    }

    /**
     * Hides the label at zero and formats every other value with the parent formatter.
     */
    class ValueAxisFormatter :
        ChartAxisFormatter() {
        override fun getFormattedValue(value: Float, base: AxisBase): String {
            return when (value) {
                0f -> ""
                else -> super.getFormattedValue(value, base)
            }
        }
    }

    companion object {
        /**
         * Truncates an x value to its hour slot, e.g. 5.7 gives "05:00~06:00"; 24 is mapped to the
         * last slot, the same text as 23.
         */
        val hourRangeFormatter: (Float) -> String = { rangeValue ->
            run {
                val hour = rangeValue.toInt()
                if (hour == 24) {
                    "23:00~24:00"
                } else {
                    val curHour = "%02d".format(hour)
                    val nextHour = "%02d".format(hour + 1)
                    "$curHour:00~$nextHour:00"
                }
            }
        }
    }
}
