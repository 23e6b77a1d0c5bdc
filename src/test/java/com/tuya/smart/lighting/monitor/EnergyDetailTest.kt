package com.tuya.smart.lighting.monitor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tuya.smart.lighting.chart.fragment.EnergyChartFragment
import com.tuya.smart.lighting.monitor.ui.view.page.EnergyDetailActivity
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class EnergyDetailTest {

    private fun items(root: View, id: Int) =
        root.findViewById<View>(id).findViewById<RecyclerView>(R.id.rv_subentryEnergy).adapter!!.itemCount

    @Test
    fun areaPageAndComparisonByDayMonthYear() {
        MonitorScreens.start()
        // As the permission loader leaves it for an energy manager.
        IdentityCacheManager.getInstance().setCache(hashSetOf("energyManage", "device_monitor"))
        val card = EnergyChartFragment()
        val host = MonitorScreens.host(card)
        card.setAreaId(1000L)
        host.findViewById<View>(R.id.tv_more).performClick()
        val screen = Robolectric.buildActivity(EnergyDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        MonitorScreens.idle()

        val pager = screen.findViewById<ViewPager>(R.id.vp_viewPage)
        assertEquals(2, pager.adapter!!.count)
        val area = screen.findViewById<View>(R.id.nsv_scroll)
        assertTrue(area.findViewById<TextView>(R.id.tv_allEnergy).text.toString().matches(Regex("[1-9].* kWh")))
        assertEquals(View.VISIBLE, area.findViewById<View>(R.id.ll_contentLayout).visibility)
        assertTrue(items(area, R.id.esv_subentryRank) > 0)
        assertTrue(items(area, R.id.esv_areaRank) > 0)

        pager.currentItem = 1
        MonitorScreens.idle()
        val total = screen.getString(R.string.lighting_chart_total_energy)
        for (tab in listOf(R.id.tv_tabDay, R.id.tv_tabMonth, R.id.tv_tabYear)) {
            val page = screen.findViewById<View>(R.id.flPlaceHolder).parent as View
            page.findViewById<View>(tab).performClick()
            MonitorScreens.idle()
            assertTrue(MonitorScreens.texts(page).contains(total))
        }
    }
}
