/*
 * A FrameLayout that stacks a LineChart with a white TextView marker pinned to the top-end corner.
 * Callers fill it with setChartData and listen for taps through setOnValueSelectedListener. In
 * that listener they call showValueMarker to highlight the point and show its time and energy. The
 * marker hides on new data and when a tap selects nothing.
 */
package com.tuya.smart.lighting.monitor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import unnamed.EnergyFormatter
import unnamed.Highlight
import unnamed.LineChart
import unnamed.LineData
import unnamed.LineDataSet

/**
 * The line chart of one purpose's energy over a day, month or year, with a marker for the tapped
 * point.
 */
class EnergySubentryChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val chart = LineChart(context)
    /**
     * Added after the chart, so it is drawn on top of it; it stays hidden until showValueMarker.
     */
    private val marker = TextView(context).apply {
        setBackgroundColor(0xFFFFFFFF.toInt())
        visibility = GONE
    }

    init {
        addView(chart, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(marker, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        // Only the left y-axis keeps labels.
        chart.getAxisRight().setEnabled(false)
        // Taps create highlights, which is what fires onValueSelected.
        chart.setHighlightPerTapEnabled(true)
    }

    fun setChartData(entries: ArrayList<Entry>, label: String, xFormatter: ((Float) -> String)?) {
        marker.visibility = GONE
        // Wraps the lambda as an IAxisValueFormatter and ignores the axis argument. A null lambda
        // passes null.
        chart.getXAxis().setValueFormatter(xFormatter?.let { format -> IAxisValueFormatter { value, _ -> format(value) } })
        // Each call replaces the whole chart with one data set; nothing is appended.
        chart.setData(LineData(listOf<ILineDataSet>(LineDataSet(entries, label))))
        chart.invalidate()
    }

    fun setOnValueSelectedListener(listener: (isSelected: Boolean, value: Entry?, highlight: Highlight?) -> Unit) {
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // Selection only forwards to the listener; the marker appears only if the listener
            // calls showValueMarker.
            override fun onValueSelected(e: Entry, h: Highlight) = listener(true, e, h)

            override fun onNothingSelected() {
                marker.visibility = GONE
                listener(false, null, null)
            }
        })
    }

    fun showValueMarker(value: Entry, highlight: Highlight?, timeLabel: String) {
        // A null highlight passes null instead of a one-element array, yet the marker is still
        // shown.
        chart.highlightValues(highlight?.let { arrayOf(it) })
        // Two spaces separate the time label from the formatted energy of value.y.
        marker.text = "$timeLabel  ${EnergyFormatter.formatEnergy(value.y.toDouble())}"
        marker.visibility = VISIBLE
    }
}
