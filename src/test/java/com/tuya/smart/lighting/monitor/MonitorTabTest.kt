/*
 * Checks the monitor tab inside the launcher host. After the app starts and the host is built, the
 * second tab is selected. The test then reads the device total, the category strip, the purpose
 * rank list, the energy total with its two comparison lines, and the line chart's visibility. Each
 * step idles the looper so the tab's loads have landed.
 */
package com.tuya.smart.lighting.monitor

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AreaHostActivity
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class MonitorTabTest {

    @Test
    fun showsCountsCategoriesRankAndEnergyCard() {
        MonitorScreens.start()
        val host = Robolectric.buildActivity(AreaHostActivity::class.java).setup().get()
        MonitorScreens.idle()
        // The launcher's second tab.
        host.selectTab(1)
        MonitorScreens.idle()

        // Nine devices in four category children, the same seeded totals the category screen sums.
        assertEquals("9", host.findViewById<TextView>(R.id.tv_all_count).text.toString())
        val categories = host.findViewById<LinearLayout>(R.id.ll_category)
        assertEquals(4, categories.childCount)
        // Categories by their names, not their codes.
        assertTrue(MonitorScreens.texts(categories).containsAll(listOf("Lighting", "Switches", "Gateways")))
        assertFalse(MonitorScreens.texts(categories).contains("zm"))
        val rank = host.findViewById<android.view.View>(R.id.esv_subentryPurpose)
            .findViewById<RecyclerView>(R.id.rv_subentryEnergy)
        // Counts adapter items, so the rank list needs no layout pass.
        assertTrue(rank.adapter!!.itemCount > 0)
        val total = host.findViewById<TextView>(R.id.tv_energy_consumption).text.toString()
        assertTrue(total, total.toDouble() > 0)
        assertTrue(host.findViewById<TextView>(R.id.compare_top).text.isNotEmpty())
        assertTrue(host.findViewById<TextView>(R.id.compare_bottom).text.isNotEmpty())
        assertEquals(android.view.View.VISIBLE, host.findViewById<android.view.View>(R.id.lineChart).visibility)
    }
}
