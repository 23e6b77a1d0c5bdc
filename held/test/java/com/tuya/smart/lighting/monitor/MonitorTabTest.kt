package com.tuya.smart.lighting.monitor

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService
import com.tuya.smart.lighting.monitor.tab.LightingMonitorServiceImpl
import com.tuya.smart.lighting.monitor.tab.MonitorTabGetter
import unnamed.ServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class MonitorTabTest {

    @Test
    fun showsCountsCategoriesRankAndEnergyCard() {
        MonitorScreens.start()
        // The start does not register the monitor tab's service yet.
        ServiceManager.getInstance().registerService(AbsLightingMonitorService::class.java.name, LightingMonitorServiceImpl())
        val tab = MonitorTabGetter()
        val host = MonitorScreens.host(tab.tabFragment)
        tab.onTabSelected()
        MonitorScreens.idle()

        assertEquals("7", host.findViewById<TextView>(R.id.tv_all_count).text.toString())
        val categories = host.findViewById<LinearLayout>(R.id.ll_category)
        assertEquals(4, categories.childCount)
        assertTrue(MonitorScreens.texts(categories).any { it.isNotEmpty() })
        val rank = host.findViewById<android.view.View>(R.id.esv_subentryPurpose)
            .findViewById<RecyclerView>(R.id.rv_subentryEnergy)
        assertTrue(rank.adapter!!.itemCount > 0)
        val total = host.findViewById<TextView>(R.id.tv_energy_consumption).text.toString()
        assertTrue(total, total.toDouble() > 0)
        assertTrue(host.findViewById<TextView>(R.id.compare_top).text.isNotEmpty())
        assertTrue(host.findViewById<TextView>(R.id.compare_bottom).text.isNotEmpty())
        assertEquals(android.view.View.VISIBLE, host.findViewById<android.view.View>(R.id.lineChart).visibility)
    }
}
