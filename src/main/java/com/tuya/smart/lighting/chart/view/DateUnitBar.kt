/*
 * Offers day, month and year buttons as a single-choice bar and reports the chosen unit through a
 * callback. Each button stores, as view tags, its checked and unchecked background drawables and
 * the unit it stands for. One shared click handler can therefore restyle any button without
 * knowing which one it is. The handler remembers the selected button, puts the old one back to
 * unchecked styling, gives the new one checked styling, and only then passes the new unit to the
 * listener.
 */
package com.tuya.smart.lighting.chart.view

import android.content.Context
import unnamed.R
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import unnamed.CalendarUnit
import unnamed.ChartResources.ColorRes
import unnamed.ChartResources.DrawableRes
import unnamed.ChartResources.LayoutIds
import unnamed.ChartResources.ViewIds

class DateUnitBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Holds one of the three buttons from the end of init onward, so onClick can read its tags on
     * the very first click.
     */
    private lateinit var selectedButton: Button

    private var onDateUnitChangeListener: ((CalendarUnit) -> Unit)? = null

    init {
        inflate(context, R.layout.lighting_chart_date_unit_bar, this)

        // All three buttons share this view's onClick, which tells them apart only through their
        // tags.
        findViewById<Button>(ViewIds.btDay).setOnClickListener(this)
        findViewById<Button>(ViewIds.btMonth).setOnClickListener(this)
        findViewById<Button>(ViewIds.btYear).setOnClickListener(this)

        // Each button carries its checked/unchecked backgrounds and the unit it selects
        findViewById<Button>(ViewIds.btDay).setTag(ViewIds.lighting_chart_checked, DrawableRes.lighting_chart_time_unit_day_checked_bg)
        findViewById<Button>(ViewIds.btDay).setTag(ViewIds.lighting_chart_unchecked, DrawableRes.lighting_chart_time_unit_day_bg)
        findViewById<Button>(ViewIds.btDay).setTag(ViewIds.lighting_chart_time_unit, CalendarUnit.DAY)

        findViewById<Button>(ViewIds.btMonth).setTag(ViewIds.lighting_chart_checked, DrawableRes.lighting_chart_time_unit_month_checked_bg)
        findViewById<Button>(ViewIds.btMonth).setTag(ViewIds.lighting_chart_unchecked, DrawableRes.lighting_chart_time_unit_month_bg)
        findViewById<Button>(ViewIds.btMonth).setTag(ViewIds.lighting_chart_time_unit, CalendarUnit.MONTH)

        findViewById<Button>(ViewIds.btYear).setTag(ViewIds.lighting_chart_checked, DrawableRes.lighting_chart_time_unit_year_checked_bg)
        findViewById<Button>(ViewIds.btYear).setTag(ViewIds.lighting_chart_unchecked, DrawableRes.lighting_chart_time_unit_year_bg)
        findViewById<Button>(ViewIds.btYear).setTag(ViewIds.lighting_chart_time_unit, CalendarUnit.YEAR)

        // Day counts as selected from the start, so a first tap on day is ignored; this line sets
        // only the reference, not any styling.
        selectedButton = findViewById(ViewIds.btDay)
    }

    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        // Tapping the current unit again does nothing: no restyle and no callback.
        if (v == selectedButton) {
            return
        }
        // The old button returns to its unchecked drawable and colour before the reference moves.
        selectedButton.setBackgroundResource(selectedButton.getTag(ViewIds.lighting_chart_unchecked) as Int)
        selectedButton.setTextColor(context.resources.getColor(ColorRes.lighting_chart_time_unit_bar_unchecked))
        // The three buttons registered in init are the views that route clicks here, and each
        // carries the tags read below.
        selectedButton = v as Button
        selectedButton.setBackgroundResource(selectedButton.getTag(ViewIds.lighting_chart_checked) as Int)
        selectedButton.setTextColor(context.resources.getColor(ColorRes.primary_button_select_color))
        // Fires after styling, with the unit read from the new button's tag; for example, tapping
        // month while day is selected passes CalendarUnit.MONTH.
        onDateUnitChangeListener?.invoke(selectedButton.getTag(ViewIds.lighting_chart_time_unit) as CalendarUnit)
    }

    /**
     * Replaces any earlier callback; taps made before one is set still restyle the buttons.
     */
    fun setOnDateUnitChangeListener(action: (CalendarUnit) -> Unit) {
        onDateUnitChangeListener = action
    }
}
