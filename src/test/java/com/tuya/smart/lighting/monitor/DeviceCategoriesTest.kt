/*
 * Checks that the category screen lists what the SDK returns for a project. The test first asks
 * the device manager for project 1000's category counts. It then serialises that list as JSON into
 * the intent extra the screen reads, so the screen and the expectation come from the same data. It
 * lays out the RecyclerView and compares the row count, the first row's name and amount, and the
 * totals of the seeded data.
 */
package com.tuya.smart.lighting.monitor

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.monitor.ui.view.page.DeviceCategoriesActivity
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class DeviceCategoriesTest {

    @Test
    fun listsTheProjectsCategoriesWithTheirCounts() {
        MonitorScreens.start()
        // Set only by onSuccess; it stays null if onError fires, and the !! below then throws and
        // fails the test.
        var counts: DeviceCountMonitor? = null
        TuyaLightingKitSDK.getInstance().deviceManager.getDeviceCategoryInfo(1000L,
            object : ITuyaResultCallback<DeviceCountMonitor> {
                override fun onSuccess(result: DeviceCountMonitor?) { counts = result }
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
        // The callback runs only once the looper drains, so counts must not be read before this.
        MonitorScreens.idle()
        val categories = counts!!.categoryList
        // What the monitor tab's "more" hands on.
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceCategoriesActivity::class.java)
            .putExtra("device_categories", JSONArray.toJSONString(categories))
        val screen = Robolectric.buildActivity(DeviceCategoriesActivity::class.java, intent).setup().get()
        MonitorScreens.idle()

        val list = screen.findViewById<RecyclerView>(R.id.cv_device_category)
        // A RecyclerView creates child rows only after measure and layout; measure(0, 0) passes
        // unspecified specs, and the 1080 by 1920 box makes getChildAt(0) exist.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(categories.size, list.adapter!!.itemCount)
        assertTrue(categories.isNotEmpty())
        val first = list.getChildAt(0)
        assertEquals(categories[0].name, first.findViewById<TextView>(R.id.tv_category_name).text.toString())
        assertEquals(categories[0].amount.toString(), first.findViewById<TextView>(R.id.tv_amount).text.toString())
        // The seeded project holds nine devices over four named categories, the same nine the
        // monitor tab shows as its total.
        assertEquals(9, categories.sumOf { it.amount })
        assertEquals(setOf("Lighting", "Switches", "Gateways", "Others"), categories.map { it.name }.toSet())
    }
}
