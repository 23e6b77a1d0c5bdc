/*
 * Shows energy consumption charts by day, month or year. Three chart fragments share one
 * placeholder and are switched by hiding and showing them, driven by the date unit bar; date
 * changes only trigger a refresh. Selected timestamps arrive through the TotalChooseTags callbacks
 * and are pushed to the visible fragment on each refresh. The data provider sits in the companion
 * object so fragments can reach it through getDataProvider; it is created in initViews and
 * destroyed in onDestroy.
 */
package com.tuya.smart.lighting.chart.activity

import android.content.Context
import unnamed.R
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.chart.fragment.BaseChartFragment
import com.tuya.smart.lighting.chart.fragment.DayChartFragment
import com.tuya.smart.lighting.chart.fragment.MonthChartFragment
import com.tuya.smart.lighting.chart.fragment.YearChartFragment
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.IChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.TotalChooseTags
import java.util.Calendar
import kotlinx.android.synthetic.main.lighting_chart_energy_cosumption_activity.*
import unnamed.BaseToolbarActivity
import unnamed.CalendarUnit
import unnamed.ChartResources

class EnergyConsumptionActivity : BaseToolbarActivity(), TotalChooseTags {

    private var currentFragment: BaseChartFragment? = null
    /**
     * addArea keeps entries unique, and this same list instance is handed to the visible fragment
     * on every refresh.
     */
    private val selectedTimestamps = ArrayList<Long>()
    /**
     * Index order matters: 0 is day, 1 month and 2 year, as switchDateUnit expects.
     */
    private val fragments = ArrayList<BaseChartFragment>()

    override fun initViews() {
        // Stored statically so the fragments can fetch it through getDataProvider; each time views
        // are initialised it is replaced.
        dataProvider = ChartDataProvider()
        fragments.apply {
            add(DayChartFragment())
            add(MonthChartFragment())
            add(YearChartFragment())
        }
        fragments.forEach { fragment ->
            fragment.arguments = intent.getBundleExtra("bundle")
            fragment.setCalendar(getCalendar())
        }
    }

    override fun getLayoutId(): Int = R.layout.lighting_chart_energy_cosumption_activity

    override fun initData() {
        supportFragmentManager.beginTransaction().apply {
            // Drops fragments the manager already holds, such as ones restored after recreation,
            // so only the fresh instances remain.
            supportFragmentManager.fragments.forEach { remove(it) }
            (fragments.size - 1 downTo 1).forEach {
                add(ChartResources.ViewIds.flPlaceHolder, fragments[it]).hide(fragments[it])
            }
            add(ChartResources.ViewIds.flPlaceHolder, fragments[0]).commit()
            currentFragment = fragments[0]
        }
    }

    override fun initListeners() {
        // The picker unit is updated and the fragment switched before the refresh, so the refresh
        // reaches the newly shown chart.
        dateUnitBar.setOnDateUnitChangeListener {
            datePicker.setDateUnit(it)
            switchDateUnit(it)
            refreshCurrentChart()
        }
        datePicker.setOnDateChangeListener {
            refreshCurrentChart()
        }
        ivBack.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
    }

    private fun getCalendar(): Calendar {
        return datePicker.calendar
    }


    /**
     * Units other than day, month and year leave the current fragment showing.
     */
    private fun switchDateUnit(dateUnit: CalendarUnit) {
        when(dateUnit) {
            CalendarUnit.DAY -> showFragment(fragments[0])
            CalendarUnit.MONTH -> showFragment(fragments[1])
            CalendarUnit.YEAR -> showFragment(fragments[2])
            else -> {}
        }
    }

    private fun showFragment(newFragment: BaseChartFragment) {
        supportFragmentManager.beginTransaction().apply {
            // Hides whatever is showing and shows the target in one transaction; if the target is
            // already current it is hidden and shown again.
            hide(currentFragment as Fragment).show(newFragment).commit()
            currentFragment = newFragment
        }
    }

    private fun refreshCurrentChart() {
        currentFragment?.setSelectedAreas(selectedTimestamps)
    }

    /**
     * Forces a font scale of 1 so the system font size setting does not enlarge text here. From
     * API 17 the resources come from a configuration context; older versions update the existing
     * resources in place.
     */
    override fun getResources(): Resources {
        val newResources= super.getResources()
        val config = newResources.configuration
        val dm = newResources.displayMetrics
        if (config.fontScale != 1f) {
            config.fontScale = 1f
            return if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                val configurationContext= this.createConfigurationContext(config)
                configurationContext.resources.apply {
                    dm.scaledDensity = dm.density * config.fontScale
                }
            }else{
                newResources.updateConfiguration(config, dm)
                newResources
            }
        }
        return newResources
    }

    override fun onDestroy() {
        super.onDestroy()
        fragments.clear()
        currentFragment = null
        dataProvider?.destroy()
    }

    /**
     * Duplicates are ignored, so each timestamp appears at most once.
     */
    override fun addArea(timestamp: Long) {
        if (!selectedTimestamps.contains(timestamp)) {
            selectedTimestamps.add(timestamp)
        }
    }

    /**
     * Timestamps not in the list are ignored.
     */
    override fun removeArea(timestamp: Long) {
        if (selectedTimestamps.contains(timestamp)) {
            selectedTimestamps.remove(timestamp)
        }
    }

    companion object {
        private var dataProvider: IChartDataProvider? = null

        fun getDataProvider(): IChartDataProvider? = dataProvider

        /**
         * The bundle is wrapped under the "bundle" extra, which initViews reads back as every
         * fragment's arguments.
         */
        fun startActivity(context: Context, bundle: Bundle) {
            val intent = Intent(context, EnergyConsumptionActivity::class.java).apply {
                putExtra("bundle", bundle)
            }
            context.startActivity(intent)
        }

    }

}
