/*
 * Opens the per-purpose energy list through its start method and checks its cards. open builds a
 * host, lets start record the intent, builds the screen from that intent and idles. cards lays the
 * list out 8000 pixels tall so all five cards exist as children. One test switches to the year
 * tab; the other moves the date bar to a day with no readings.
 */
package com.tuya.smart.lighting.monitor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.monitor.ui.view.page.SubentryListChartActivity
import com.tuya.smart.uispecs.component.datepicker.DateChangeBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BaseActivity
import unnamed.R
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SubentryEnergyTest {

    private fun open(): SubentryListChartActivity {
        MonitorScreens.start()
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // As the monitor tab's subentry "detail" opens it.
        SubentryListChartActivity.start(host, 1000L, -1)
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(SubentryListChartActivity::class.java, intent).setup().get()
        MonitorScreens.idle()
        return screen
    }

    /**
     * The tall layout box matters: with a phone-height box, only the cards that fit would become
     * children and the loop below would skip the rest.
     */
    private fun cards(screen: SubentryListChartActivity): RecyclerView =
        screen.findViewById<RecyclerView>(R.id.rv_recycler).apply { measure(0, 0); layout(0, 0, 1080, 8000) }

    @Test
    fun showsEachPurposeByDayAndByYear() {
        val screen = open()
        assertEquals(5, cards(screen).adapter!!.itemCount)
        screen.findViewById<View>(R.id.tv_tabYear).performClick()
        MonitorScreens.idle()
        // The first card must show its content and a non-empty total after the switch to the year
        // tab.
        val lighting = cards(screen).getChildAt(0)
        assertEquals(View.VISIBLE, lighting.findViewById<View>(R.id.ll_contentLayout).visibility)
        assertTrue(lighting.findViewById<TextView>(R.id.tv_allEnergy).text.isNotEmpty())
    }

    @Test
    fun aDayWithoutReadingsShowsEmptyCards() {
        val screen = open()
        // Calendar months count from zero, so the 0 is the first month; the time of day stays as
        // the current time.
        val day = Calendar.getInstance().apply { set(2020, 0, 15) }.timeInMillis
        screen.findViewById<DateChangeBarView>(R.id.dateChange).setSelectedTime(day)
        MonitorScreens.idle()
        val list = cards(screen)
        assertEquals(5, list.adapter!!.itemCount)
        for (i in 0 until list.childCount) {
            // Every laid-out card must show its empty view, and the adapter still holds all five.
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById<View>(R.id.ll_empty).visibility)
        }
    }
}
