/*
 * Shows one date from an internal Calendar that starts at the current moment, and two arrow images
 * step it back or forward by one day, month or year. The active unit sets both the step size and
 * the text pattern. Switching units reformats the same instant without moving it. Each arrow click
 * shifts the calendar, then notifies the listener, then refreshes the label.
 */
package com.tuya.smart.lighting.chart.view

import android.content.Context
import unnamed.R
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import unnamed.CalendarUnit
import unnamed.ChartResources.LayoutIds
import unnamed.ChartResources.ViewIds
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Visible to the whole module so callers can read the chosen instant; only the arrow handlers
     * move it.
     */
    internal val calendar: Calendar = Calendar.getInstance()

    /**
     * Patterns are built once with the locale current at construction, one width per unit.
     */
    private val dayFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val monthFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
    private val yearFormat: SimpleDateFormat = SimpleDateFormat("yyyy", Locale.getDefault())

    /**
     * DAY here matches the setDateUnit call at the end of init.
     */
    private var dateUnit = CalendarUnit.DAY

    private var onDateChangeListener: (() -> Unit)? = null

    init {
        this.gravity = Gravity.CENTER
        inflate(context, R.layout.lighting_chart_date_picker, this)
        findViewById<ImageView>(ViewIds.ivLeftArrow).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            when (dateUnit) {
                // Calendar.add keeps the smaller fields valid, so stepping one month back from
                // March 31 lands on the last day of February.
                CalendarUnit.DAY -> calendar.add(Calendar.DATE, -1)
                CalendarUnit.MONTH -> calendar.add(Calendar.MONTH, -1)
                CalendarUnit.YEAR -> calendar.add(Calendar.YEAR, -1)
                else -> {}
            }
            // The listener runs before the label refresh, so at that moment the calendar holds the
            // new date while tvDate still shows the old one.
            onDateChangeListener?.invoke()
            updateDateText()
        }
        findViewById<ImageView>(ViewIds.ivRightArrow).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            when (dateUnit) {
                CalendarUnit.DAY -> calendar.add(Calendar.DATE, 1)
                CalendarUnit.MONTH -> calendar.add(Calendar.MONTH, 1)
                CalendarUnit.YEAR -> calendar.add(Calendar.YEAR, 1)
                else -> {}
            }
            onDateChangeListener?.invoke()
            updateDateText()
        }
        // Fills the label for first display; without it tvDate stays unformatted until a unit
        // change or arrow click.
        setDateUnit(CalendarUnit.DAY)
    }

    /**
     * Changes only the step size and formatting; the calendar keeps its instant and the listener
     * is not called.
     */
    fun setDateUnit(dateUnit: CalendarUnit) {
        this.dateUnit = dateUnit
        updateDateText()
    }

    fun setOnDateChangeListener(action: () -> Unit) {
        onDateChangeListener = action
    }

    /**
     * Any other unit value falls through and leaves the label unchanged.
     */
    private fun updateDateText() {
        when (dateUnit) {
            CalendarUnit.DAY -> findViewById<TextView>(ViewIds.tvDate).text = dayFormat.format(calendar.time)
            CalendarUnit.MONTH -> findViewById<TextView>(ViewIds.tvDate).text = monthFormat.format(calendar.time)
            CalendarUnit.YEAR -> findViewById<TextView>(ViewIds.tvDate).text = yearFormat.format(calendar.time)
            else -> {}
        }
    }
}
