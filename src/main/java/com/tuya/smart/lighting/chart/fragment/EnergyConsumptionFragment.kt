/*
 * Hosts day, month and year chart fragments in one placeholder and switches between them from a
 * date bar. onViewCreated builds a fresh ChartDataProvider and creates the three children. Each
 * child gets this fragment's arguments, this fragment as its TotalChooseTags, and the shared
 * provider; they are then added with only the day chart visible, and the date bar is wired. A
 * date-bar change moves the time to the start of its day, month or year, shows the matching child
 * and pushes the calendar and the selected timestamps into it. onDestroyView drops the children,
 * destroys the provider and clears the view cache.
 */
package com.tuya.smart.lighting.chart.fragment

import android.os.Bundle
import unnamed.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.IChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.TotalChooseTags
import com.tuya.smart.uispecs.component.datepicker.DateChangeBarView
import com.tuyasmart.stencil.base.fragment.BaseFragment
import java.util.Calendar
import java.util.Date
import unnamed.CalendarUtils
import unnamed.ChartResources
import unnamed.StatisticsHelper

class EnergyConsumptionFragment : BaseFragment(), TotalChooseTags {
    /**
     * Index 0 holds the day chart, 1 the month chart and 2 the year chart; the list is cleared in
     * onDestroyView so a recreated view does not append a second set.
     */
    private val fragments = ArrayList<BaseChartFragment>()

    /**
     * The visible child; showFragment hides it before showing the next one, so it must be set
     * first by showDefaultFragment.
     */
    private var currentFragment: BaseChartFragment? = null

    /**
     * Start-of-period millis from the last date-bar change, 0 until the first change.
     */
    private var selectedTime: Long = 0
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Timestamps collected through addArea and removeArea without duplicates; the visible child
     * receives this same list on each refresh.
     */
    private val selectedTimes = ArrayList<Long>()

    // Each onViewCreated creates this instance's provider and onDestroyView destroys it.
    private lateinit var chartDataProvider: IChartDataProvider

    companion object Factory {

        fun newInstance(bundle: Bundle): EnergyConsumptionFragment {
            val fragment = EnergyConsumptionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentName(): String {
        return javaClass.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lighting_chart_energy_cosumption_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider must exist before the children receive it below; onDestroyView destroys it,
        // and calling onDestroyView before this line would throw for the uninitialized lateinit.
        chartDataProvider = ChartDataProvider()

        fragments.add(createChartFragment(1))
        fragments.add(createChartFragment(2))
        fragments.add(createChartFragment(3))

        fragments.forEach {
            it.arguments = arguments
            it.setChooseTags(this)
            it.setDataProvider(chartDataProvider)
        }

        showDefaultFragment()

        setupDateBar()

    }

    /**
     * Removes any child fragments the manager already holds, then adds the year and month charts
     * hidden and the day chart visible in one committed transaction.
     */
    fun showDefaultFragment() {
        //添加第三个到第二个
        val childFragmentManager = childFragmentManager
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { transaction.remove(it) }

        // With three fragments this adds index 2 and then index 1, each hidden, before index 0 is
        // added shown.
        for (i in fragments.size - 1 downTo 1) {
            transaction.add(
                ChartResources.Ids.flPlaceHolder,
                fragments[i]
            ).hide(fragments[i])
        }

        transaction.add(ChartResources.Ids.flPlaceHolder, fragments[0]).commit()

        currentFragment = fragments[0]
    }

    fun setupDateBar() {
        (findCachedView(ChartResources.Ids.view_dateChange) as DateChangeBarView).setTabMode(1)
        (findCachedView(ChartResources.Ids.view_dateChange) as DateChangeBarView).setSelectedTime(Date().time)
        (findCachedView(ChartResources.Ids.view_dateChange) as DateChangeBarView).setDateChangeListener { tabMode, time ->
            StatisticsHelper.reportTimeTabMode(tabMode)
            // The time is moved to its period start before refreshChild, so the child's calendar
            // always begins at a day, month or year boundary.
            selectedTime = convertTime(tabMode, time)
            switchTab(tabMode)
            refreshChild()
        }
    }

    /**
     * Mode 1 shows the day chart, 2 the month chart and 3 the year chart; any other value leaves
     * the current child visible, while convertTime treats that value as a year.
     */
    private fun switchTab(position: Int) {
        when (position) {
            3 -> {
                showFragment(fragments[2])
            }
            2 -> {
                showFragment(fragments[1])
            }
            1 -> {
                showFragment(fragments[0])
            }
        }
    }

    private fun showFragment(chartFragment: BaseChartFragment) {
        val childFragmentManager = this.childFragmentManager
        val transaction = childFragmentManager.beginTransaction()

        // Picking the child that is already current hides and then shows it in the same
        // transaction, leaving it visible.
        transaction.hide(currentFragment as Fragment).show(chartFragment).commit()

        currentFragment = chartFragment
    }

    /**
     * setCalendar runs before setSelectedAreas because MonthChartFragment's override recomputes
     * maxXAxis from the calendar; a 30-day month then gives maxXAxis 30.
     */
    private fun refreshChild() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedTime
        currentFragment?.apply {
            setCalendar(calendar)
        }
        currentFragment?.apply {
            setSelectedAreas(selectedTimes)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragments.clear()
        currentFragment = null
        chartDataProvider.destroy()
        clearViewCache()
    }

    /**
     * The parameter is a timestamp even though the method is named for areas; a value already in
     * the list is ignored.
     */
    override fun addArea(timeStamp: Long) {
        if (!selectedTimes.contains(timeStamp)) selectedTimes.add(timeStamp)
    }

    override fun removeArea(timeStamp: Long) {
        if (selectedTimes.contains(timeStamp)) selectedTimes.remove(timeStamp)
    }

    /**
     * Type 1 gives a day chart, 2 a month chart and any other value a year chart, each set to the
     * start of the current period with its own Calendar.
     */
    private fun createChartFragment(type: Int): BaseChartFragment {
        val calendar = Calendar.getInstance()
        val now = Date()
        val fragment: BaseChartFragment = when (type) {
            1 -> {
                DayChartFragment().apply {
                    calendar.timeInMillis = CalendarUtils.startOfDay(now.time)
                    setCalendar(calendar)
                }
            }
            2 -> {
                MonthChartFragment().apply {
                    calendar.timeInMillis = CalendarUtils.startOfMonth(now.time)
                    setCalendar(calendar)
                }
            }
            else -> {
                YearChartFragment().apply {
                    calendar.timeInMillis = CalendarUtils.startOfYear(now.time)
                    setCalendar(calendar)
                }
            }
        }

        return fragment
    }

    private fun convertTime(tabMode: Int, time: Long): Long {
        return when (tabMode) {
            1 -> CalendarUtils.startOfDay(time)
            2 -> CalendarUtils.startOfMonth(time)
            else -> CalendarUtils.startOfYear(time)
        }
    }

    /**
     * Returns null when the view is absent; lookups that return null are retried later rather than
     * cached as found.
     */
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
}
