/*
 * Wraps an MPAndroidChart BarChart in a LinearLayout and styles it once in init: no legend, no
 * right axis, no user scaling, and a dashed left-axis grid. setBarData builds one data set whose
 * colours come from SpanOptions. It then rescales the left axis to the data, relabels the X axis
 * per entry and picks a zoom level based on the bar count. Chart selection events come back
 * through this view and are forwarded to a single optional Kotlin listener.
 */
package com.tuya.smart.lighting.monitor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.github.mikephil.charting.charts.BarChart
import unnamed.AxisBase
import unnamed.XAxis
import unnamed.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import unnamed.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import unnamed.ChartAxisFormatter
import unnamed.MonitorStyleUtils
import unnamed.DisplayUtils
import unnamed.R
import unnamed.SpanOptions

class EnergyBarChartView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet), OnChartValueSelectedListener {

    /**
     * Created in code and added in init at full width and 290dp height.
     */
    private val barChart = BarChart(context)

    /**
     * Arguments are whether a bar is selected, the entry and its highlight; null until
     * setOnBarValueSelectListener is called.
     */
    private var barSelectListener: ((Boolean, BarEntry?,Highlight?) -> Unit)? = null

    init {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(290, context))
        params.weight = 1f
        barChart.setNoDataText(context.resources.getString(R.string.cl_no_measure_device))
        addView(barChart, params)
        barChart.setOnChartValueSelectedListener(this)
        barChart.legend.isEnabled = false
        barChart.setLogEnabled(false)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(false)
        barChart.setHighlightFullBarEnabled(true)

        //轴
        barChart.axisLeft.apply {
            // updateYAxis only works while this stays a ChartAxisFormatter; with any other
            // formatter the axis is left untouched on new data.
            valueFormatter = ChartAxisFormatter()
            axisMinimum = 0f
            setDrawAxisLine(false)
            textColor = DisplayUtils.getColor(R.color.monitor_color_73000000, context)
            enableGridDashedLine(5f, 3f, 0f)
            gridColor = DisplayUtils.getColor(R.color.monitor_color_26000000, context)
        }
        //不显示Y轴right
        barChart.axisRight.isEnabled = false
        barChart.setScaleEnabled(false)
        //图表左下角的文字
        barChart.description.text = ""
        barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(true)
        }
        barChart.invalidate()
    }

    fun setHighlightValues(highlights: Array<Highlight>?) {
        barChart.highlightValues(highlights)
    }

    fun setBarData(entries: List<BarEntry>, desc: String, labelFormateFunction: ((Float) -> String)?) {
        val set1 = BarDataSet(entries, desc)
        set1.setDrawValues(false)

        val colors = arrayListOf<Int>()
        // One colour per SpanOptions value, in that order; the data set reuses colours by entry
        // index when there are more bars than colours.
        for (item in SpanOptions.values) {
            colors.add(MonitorStyleUtils.resolveColor(item, context))
        }
        set1.colors = colors
        set1.setDrawIcons(false)

        updateYAxis(barChart.axisLeft, entries)

        configureXAxis(barChart.xAxis, entries, labelFormateFunction)

        // With more than 15 bars the chart opens at a minimum 2x horizontal zoom, showing about
        // half the bars. With 15 or fewer, fitScreen also undoes any zoom left from an earlier,
        // larger data set.
        if (entries.size > 15) {
            barChart.setScaleMinima(2f, 1f)
        } else {
            barChart.setScaleMinima(1f, 1f)
            barChart.fitScreen()
        }
        val data = BarData(set1)
        barChart.data = data
        barChart.invalidate()
    }

    private fun updateYAxis(axisLeft: YAxis?, entries: List<BarEntry>) {
        if (axisLeft == null) return
        val formatter = axisLeft.valueFormatter ?: return
        if (formatter is ChartAxisFormatter) {
            // Starting at 0 means all-negative or empty data gives a maximum of 0.
            var maxValue = 0.0f
            for (i in entries.indices) {
                if (entries[i].y > maxValue) {
                    maxValue = entries[i].y
                }
            }
            formatter.maxValue = (maxValue).toDouble()
            axisLeft.axisMinimum = 0f
            axisLeft.granularity = 1f
            // Whole-unit steps above a maximum of 5; otherwise 0.001 allows fractional labels, so
            // a maximum of 3.2 is not forced onto 0, 1, 2, 3.
            if (findMaxValue(entries) > 5) {
                axisLeft.granularity = 1f
            } else {
                axisLeft.granularity = 0.001f
            }
        }
    }

    private fun configureXAxis(xAxis: XAxis, entries: List<BarEntry>, labelFormateFunction: ((Float) -> String)?) {
        xAxis.apply {
            granularity = 1f
            // Asks for one label per bar.
            labelCount = entries.size
            // The axis starts at 0.5, so a bar centred below that is partly or wholly cut off on
            // the left.
            axisMinimum = 0.5f
            valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return if (labelFormateFunction != null) {
                        labelFormateFunction.invoke(value)
                    } else {
                        // Without a formatter the label is x rounded to the nearest integer, so
                        // 3.6 becomes "4".
                        Math.round(value).toString()
                    } }
            }
        }
    }

    /**
     * Returns the largest y, never below 0; an empty list gives 0.
     */
    fun findMaxValue(entries: List<BarEntry>): Float {
        var maxValue = 0.0f
        for (i in entries.indices) {
            val entry = entries[i]
            if (maxValue < entry.y) maxValue = entry.y
        }
        return maxValue
    }

    override fun onNothingSelected() {
        // A deselect is reported as false with a null entry and highlight.
        barSelectListener?.invoke(false, null,null)
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // Selections that are not BarEntry produce no callback at all.
        val entry = e as? BarEntry
        entry?.let {
            barSelectListener?.invoke(true, entry,h)
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnBarValueSelectListener(listener: (highLight: Boolean, entry: Entry?, h: Highlight?) -> Unit) {
        barSelectListener = listener
    }
}
