/*
 * Opens the energy detail screens as the app does and checks their charts. openDetail grants the
 * energy codes, hosts the energy card fragment with area id 1000, taps its "more" and builds the
 * detail activity from the recorded intent. The tests then switch the day, month and year tabs,
 * idling after each, and read the bar chart data, the rank lists and the shown texts. One test
 * repeats the year bars under a German default locale; another reaches the chart screen through
 * the router route "lighting_chart".
 */
package com.tuya.smart.lighting.monitor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.BarChart
import com.tuya.smart.lighting.chart.fragment.EnergyChartFragment
import com.tuya.smart.lighting.monitor.ui.view.page.EnergyDetailActivity
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import android.os.Bundle
import com.tuya.smart.lighting.chart.activity.EnergyConsumptionActivity
import java.time.LocalDate
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BaseActivity
import unnamed.R
import unnamed.UrlRouter

@RunWith(RobolectricTestRunner::class)
class EnergyDetailTest {

    /**
     * Each rank view wraps its own rv_subentryEnergy; adapter items are counted, so no layout is
     * needed.
     */
    private fun items(root: View, id: Int) =
        root.findViewById<View>(id).findViewById<RecyclerView>(R.id.rv_subentryEnergy).adapter!!.itemCount

    private fun openDetail(): EnergyDetailActivity {
        MonitorScreens.start()
        // As the permission loader leaves it for an energy manager.
        IdentityCacheManager.getInstance().setCache(hashSetOf("energyManage", "device_monitor"))
        val card = EnergyChartFragment()
        val host = MonitorScreens.host(card)
        card.setAreaId(1000L)
        host.findViewById<View>(R.id.tv_more).performClick()
        // The tap only records the started intent; the detail activity is built from it here.
        val screen = Robolectric.buildActivity(EnergyDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        MonitorScreens.idle()
        return screen
    }

    @Test
    fun areaPageAndComparisonByDayMonthYear() {
        val screen = openDetail()

        val pager = screen.findViewById<ViewPager>(R.id.vp_viewPage)
        assertEquals(2, pager.adapter!!.count)
        val area = screen.findViewById<View>(R.id.nsv_scroll)
        // The pattern needs a first digit from 1 to 9 and a " kWh" suffix, so a total of zero or
        // an empty one fails.
        assertTrue(area.findViewById<TextView>(R.id.tv_allEnergy).text.toString().matches(Regex("[1-9].* kWh")))
        assertEquals(View.VISIBLE, area.findViewById<View>(R.id.ll_contentLayout).visibility)
        assertTrue(items(area, R.id.esv_subentryRank) > 0)
        assertTrue(items(area, R.id.esv_areaRank) > 0)
        // Stacked bars by purpose: a bar a day of the month, a bar a month of the year, the seed's
        // lights in the lighting slot (the first) and in the legend.
        val dates = area.findViewById<View>(R.id.view_dateChange)
        // Pairs each tab with its expected bar count: the month tab gets one bar per day of the
        // current month (28 to 31), and the year tab gets 12.
        for ((tab, bars) in listOf(R.id.tv_tabMonth to LocalDate.now().lengthOfMonth(), R.id.tv_tabYear to 12)) {
            MonitorScreens.click(dates.findViewById(tab))
            MonitorScreens.idle()
            // The chart is the first child of the chart_bar container; data set 0 holds the
            // stacked entries, and yVals[0] is each bar's first slot, which must sum above zero.
            val set = ((area.findViewById<ViewGroup>(R.id.chart_bar)).getChildAt(0) as BarChart).data.getDataSetByIndex(0)
            assertEquals(bars, set.entryCount)
            assertTrue(set.entries.sumOf { it.yVals[0].toDouble() } > 0)
            val legend = area.findViewById<RecyclerView>(R.id.rv_category).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            assertTrue(MonitorScreens.texts(legend).contains("Lighting"))
        }

        // Page 1 is the comparison page; the page is found again on each pass as the placeholder's
        // parent.
        pager.currentItem = 1
        MonitorScreens.idle()
        // With no area picked, one line of the whole project, under the seeded project's name.
        val total = "Bright Offices HQ"
        for (tab in listOf(R.id.tv_tabDay, R.id.tv_tabMonth, R.id.tv_tabYear)) {
            val page = screen.findViewById<View>(R.id.flPlaceHolder).parent as View
            page.findViewById<View>(tab).performClick()
            MonitorScreens.idle()
            assertTrue(MonitorScreens.texts(page).contains(total))
        }
    }

    @Test
    fun areaBarsByPurposeInALocaleWithADecimalComma() {
        val before = Locale.getDefault()
        // Under Locale.GERMANY decimals format with a comma, and the year bars must still carry
        // non-zero values; finally restores the earlier default so later tests in the same run
        // keep it.
        Locale.setDefault(Locale.GERMANY)
        try {
            val area = openDetail().findViewById<View>(R.id.nsv_scroll)
            MonitorScreens.click(area.findViewById<View>(R.id.view_dateChange).findViewById(R.id.tv_tabYear))
            MonitorScreens.idle()
            val set = (area.findViewById<ViewGroup>(R.id.chart_bar).getChildAt(0) as BarChart).data.getDataSetByIndex(0)
            assertTrue(set.entries.sumOf { it.yVals[0].toDouble() } > 0)
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun chartRouteComparesByDayMonthAndYear() {
        MonitorScreens.start()
        // A plain host serves as the router's caller; the route must resolve, and its recorded
        // intent then builds the chart screen.
        val caller = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, "lighting_chart", Bundle().apply { putLong("projectId", 1000L) })))
        val screen = Robolectric.buildActivity(EnergyConsumptionActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        MonitorScreens.idle()
        // Month, year and day in turn, idling after each; the placeholder must show the project's
        // name each time.
        for (unit in listOf(R.id.btMonth, R.id.btYear, R.id.btDay)) {
            screen.findViewById<View>(unit).performClick()
            MonitorScreens.idle()
            assertTrue(MonitorScreens.texts(screen.findViewById<View>(R.id.flPlaceHolder)).contains("Bright Offices HQ"))
        }
    }
}
