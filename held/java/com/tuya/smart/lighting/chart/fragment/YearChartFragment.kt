package com.tuya.smart.lighting.chart.fragment

import unnamed.ChartAxisFormatter
import unnamed.MonthLabels
import java.text.SimpleDateFormat
import java.util.Locale

class YearChartFragment : BaseChartFragment() {

    private val dateFormat = SimpleDateFormat("yyyyMMddhh", Locale.US)

    /**
     * Throws if the value is not a key in MonthLabels.monthNumbers, so only values present in that
     * map may be drawn.
     */
    override val labelFormatter: (Float) -> String = { value: Float ->
        MonthLabels.monthNumbers[value]!!
    }

    override val xAxisFormatter: ChartAxisFormatter = YearAxisFormatter()

    override val yAxisFormatter: ChartAxisFormatter = ZeroBlankAxisFormatter()

    init {
        setXLabelCount(12)
        setYLabelCount(6)
        setMaxXAxis(12f)
        setMaxYAxis(0f)
        setPeriodCode(2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
