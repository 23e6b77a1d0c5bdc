/*
 * Sets up the month variant of the base chart: three x labels, six y labels, period code 5, and an
 * x range equal to the number of days in the calendar's month. The x axis shows "01" for day 1,
 * the month's last day for positions within 10 of it, and a fixed middle day otherwise. The y axis
 * leaves zero blank. Point labels combine the monthNumbers entry for the month with a two-digit
 * day. setSelectedAreas recomputes the x maximum from the current calendar before handing off to
 * the base class.
 */
package com.tuya.smart.lighting.chart.fragment

import android.view.View
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import unnamed.AxisBase
import unnamed.ChartAxisFormatter
import unnamed.monthNumbers

class MonthChartFragment : BaseChartFragment() {

    private val dateFormat = SimpleDateFormat("yyyymmddHH", Locale.US)

    private var viewCache: HashMap<Int, View?>? = null // / 视图缓存，用于 findCachedView

    /**
     * X 轴格式化器
     */
    private val dayFormatter: ChartAxisFormatter = object : ChartAxisFormatter() {
        override fun getFormattedValue(value: Float, base: AxisBase): String {

            // With maxXAxis 31, value 1 gives "01", value 25 gives "31" because |25-31| is 6, and
            // value 16 gives "16"; a 30-day month gives "15" in the middle, and any other length
            // gives "14".
            if (value == 1f) {
                // 第一天
                return "01"
            } else if (abs(value - maxXAxis) < 10) {
                // 后 10 天
                return maxXAxis.toInt().toString()
            } else {
                // 中间显示
                return when (maxXAxis) {
                    31f -> {
                        "16"
                    }
                    30f -> {
                        "15"
                    }
                    else -> {
                        "14"
                    }
                }
            }
        }
    }

    private val blankFormatter = BlankZeroFormatter()

    /**
     * Calendar.MONTH counts from 0, hence the +1; day 5 becomes "05", and the label ends with a
     * trailing space.
     */
    private val monthDayLabelFormatter: (Float) -> String = { value ->
        val month = mCalendar.get(Calendar.MONTH) + 1
        val day = value.toInt()
        val dayStr = if (day.toString().length == 1) "0$day" else day.toString()
        monthNumbers[month.toFloat()] + "-$dayStr "
    }

    /**
     * If no calendar has been set yet, renderAllCharts falls back to the length of the current
     * month.
     */
    init {
        xLabelCount = 3
        yLabelCount = 6
        maxXAxis = renderAllCharts()
        maxYAxis = 0f
        periodCode = 5
    }

    override val xAxisFormatter: IAxisValueFormatter
        get() = refreshChartData()

    override val yAxisFormatter: IAxisValueFormatter
        get() = updatePeriodType()

    /**
     * Returns the number of days in mCalendar's month, or in the current month when hasCalendar is
     * false.
     */
    private fun renderAllCharts(): Float {
        var max = 0f
        if (hasCalendar()) {
            max = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH).toFloat()
        } else {
            max = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH).toFloat()
        }
        return max
    }

    /**
     * maxXAxis is refreshed before the base call so that the redraw uses the length of the newly
     * set month.
     */
    override fun setSelectedAreas(list: ArrayList<Long>) {
        maxXAxis = renderAllCharts()
        super.setSelectedAreas(list)
    }

    fun refreshChartData(): ChartAxisFormatter {
        return dayFormatter
    }

    fun updatePeriodType(): ChartAxisFormatter {
        return blankFormatter
    }

    override val labelFormatter: (Float) -> String
        get() = monthDayLabelFormatter

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![resId]
        if (cachedView == null) {
            val view = view
            if (view == null) {
                return null
            }
            cachedView = view.findViewById(resId)
            viewCache!![resId] = cachedView
        }
        return cachedView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
