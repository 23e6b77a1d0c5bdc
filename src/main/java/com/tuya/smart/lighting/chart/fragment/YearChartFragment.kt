/*
 * Sets up the shared chart fragment for a yearly view, with twelve x labels, month-number point
 * labels and y labels that hide zero.
 */
package com.tuya.smart.lighting.chart.fragment

import unnamed.ChartAxisFormatter
import unnamed.monthNumbers
import java.text.SimpleDateFormat
import java.util.Locale

class YearChartFragment : BaseChartFragment() {

    private val dateFormat = SimpleDateFormat("yyyyMMddhh", Locale.US)

    /**
     * The !! throws if value has no entry in monthNumbers, so every x value that gets a label must
     * be a key there.
     */
    override val labelFormatter: (Float) -> String = { value: Float ->
        monthNumbers[value]!!
    }

    override val xAxisFormatter: ChartAxisFormatter = YearAxisFormatter()

    override val yAxisFormatter: ChartAxisFormatter = ZeroBlankAxisFormatter()

    init {
        xLabelCount = 12
        yLabelCount = 6
        maxXAxis = 12f
        maxYAxis = 0f
        periodCode = 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
