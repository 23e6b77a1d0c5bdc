/*
 * Exercises the device energy list and its three filters: area, purpose and date range. Each test
 * starts the app, builds DeviceEnergyActivity and idles, then works one filter. The area filter
 * runs through AreaScreeningActivity, whose result is fed back by hand with receiveResult, because
 * Robolectric only records a started activity and never runs it. The purpose filter is a popup
 * window and the date range a dialog. After each change the looper is idled and the list's row
 * count is read again; the seeded project lists four devices before any filter.
 */
package com.tuya.smart.lighting.monitor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.uispecs.component.NumberPicker
import org.robolectric.RuntimeEnvironment
import com.tuya.smart.lighting.monitor.ui.view.AreaScreeningActivity
import com.tuya.smart.lighting.monitor.ui.view.DeviceEnergyActivity
import org.junit.Assert.assertEquals
import standin.cloud.Cloud
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class DeviceEnergyTest {

    /**
     * Counts adapter items rather than laid-out children, so it needs no layout pass.
     */
    private fun rows(screen: Activity) =
        screen.findViewById<RecyclerView>(R.id.rv_device_energy).adapter!!.itemCount

    /** Adds the area named [name] in the filter screen's area dialog. */
    private fun pickArea(filter: Activity, name: String) {
        // tv_add opens a dialog whose content view holds a ListView of areas; the latest dialog is
        // read, so this must directly follow the click.
        filter.findViewById<View>(R.id.tv_add).performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Clicks the row whose trimmed text equals name; first throws when no area has that name,
        // which fails the test.
        shadowOf(rows).performItemClick((0 until rows.adapter.count).first { rows.adapter.getItem(it).toString().trim() == name })
    }

    @Test
    fun listsDevicesFilteredByArea() {
        MonitorScreens.start()
        val screen = Robolectric.buildActivity(DeviceEnergyActivity::class.java).setup().get()
        MonitorScreens.idle()
        val all = rows(screen)
        assertEquals(4, all)

        // Pick an area in the filter screen and bring it back.
        screen.findViewById<View>(R.id.tv_all_area).performClick()
        // The recorded intent is used twice: to build the filter screen and, below, as the key
        // under which its result is routed back.
        val pick = shadowOf(screen).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(AreaScreeningActivity::class.java, pick.intent).setup().get()
        pickArea(filter, "Building A")
        filter.findViewById<View>(R.id.tv_confirm).performClick()
        val result = shadowOf(filter).resultIntent
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, result)
        MonitorScreens.idle()
        // Narrowing to one area keeps between one and all four rows, and the area label then ends
        // with the picked count, 1.
        assertTrue(rows(screen) in 1..all)
        assertTrue(screen.findViewById<TextView>(R.id.tv_all_area).text.endsWith("1"))
    }

    @Test
    fun removingAPickedAreaUpdatesTheCount() {
        MonitorScreens.start()
        val screen = Robolectric.buildActivity(DeviceEnergyActivity::class.java).setup().get()
        MonitorScreens.idle()
        screen.findViewById<View>(R.id.tv_all_area).performClick()
        val filter = Robolectric.buildActivity(AreaScreeningActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        pickArea(filter, "Building A")
        pickArea(filter, "Car Park")
        val count = filter.findViewById<TextView>(R.id.tv_selected_num)
        // The counter is the string resource formatted with the number of picked areas: 2 after
        // two picks, then 1 once the first row's close button drops one.
        assertEquals(filter.getString(R.string.ty_lamp_monitor_selected_area).format(2), count.text.toString())
        // Laid out so the first selected row exists as a child and its close button can be
        // clicked.
        val list = filter.findViewById<RecyclerView>(R.id.rv_area_screening).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        list.getChildAt(0).findViewById<View>(R.id.iv_close).performClick()
        assertEquals(filter.getString(R.string.ty_lamp_monitor_selected_area).format(1), count.text.toString())
    }

    @Test
    fun listsDevicesFilteredByPurposeAndDateRange() {
        MonitorScreens.start()
        val screen = Robolectric.buildActivity(DeviceEnergyActivity::class.java).setup().get()
        MonitorScreens.idle()
        // Tick "Power" in the purpose popup and confirm.
        screen.findViewById<View>(R.id.tv_use).performClick()
        // The purpose chooser is a PopupWindow, so it is reached through the application's shadow
        // rather than as a dialog.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val purposes = popup.findViewById<RecyclerView>(R.id.rv_purpose).apply { measure(0, 0); layout(0, 0, 1080, 600) }
        // Rows are matched by their shown name, so the order of purposes does not matter; first
        // throws if "Power" is absent.
        val power = (0 until purposes.childCount).map { purposes.getChildAt(it).findViewById<TextView>(R.id.tv_name) }
            .first { it.text == "Power" }
        power.performClick()
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        MonitorScreens.idle()
        // Only one seeded device has the Power purpose, and the purpose label ends with the ticked
        // count, 1.
        assertEquals(1, rows(screen))
        assertTrue(screen.findViewById<TextView>(R.id.tv_use).text.endsWith("1"))

        // Pick the power meter's last three days, the day before yesterday to today.
        val to = LocalDate.now()
        val from = to.minusDays(2)
        screen.findViewById<View>(R.id.cl_date_range).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // One dialog takes both ends of the range: the first confirm sets the start day and the
        // second the end day, each through the year, month and day pickers.
        for (day in listOf(from, to)) {
            picker.findViewById<NumberPicker>(R.id.np_year).value = day.year
            picker.findViewById<NumberPicker>(R.id.np_month).value = day.monthValue
            picker.findViewById<NumberPicker>(R.id.np_day).value = day.dayOfMonth
            picker.findViewById<View>(R.id.tv_confirm).performClick()
        }
        MonitorScreens.idle()
        val shown = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        // The label shows both days in the slashed pattern, joined by a hyphen.
        assertEquals(from.format(shown) + "-" + to.format(shown), screen.findViewById<TextView>(R.id.tv_date_range).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rv_device_energy).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertEquals(1, list.childCount)
        val daily = Cloud.get().find("energyMeters", "devId", "vdevsw1").getJSONArray("daily")
        // Sums the last three daily readings of vdevsw1 (indexes size-1, size-2, size-3) to two
        // decimals under Locale.US, so 1.2, 3.4 and 0.5 give "5.10". One of the row's shown texts
        // must start with that figure, and the failure message lists them all.
        val expected = String.format(Locale.US, "%.2f", (1..3).sumOf { daily.getDoubleValue(daily.size - it) })
        assertTrue(MonitorScreens.texts(list.getChildAt(0)).toString(), MonitorScreens.texts(list.getChildAt(0)).any { it.startsWith(expected) })

        // Back to all areas: the purposes are reset with the areas, as the purpose label is.
        MonitorScreens.click(screen.findViewById(R.id.tv_all_area))
        val pick = shadowOf(screen).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(AreaScreeningActivity::class.java, pick.intent).setup().get()
        MonitorScreens.click(filter.findViewById(R.id.tv_confirm))
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        MonitorScreens.idle()
        assertEquals(screen.getString(R.string.ty_lamp_monitor_use), screen.findViewById<TextView>(R.id.tv_use).text.toString())
        assertEquals(4, rows(screen))
    }
}
