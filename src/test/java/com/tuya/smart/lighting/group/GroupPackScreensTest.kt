package com.tuya.smart.lighting.group

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.group.ui.view.GroupDeviceListActivity
import com.tuya.smart.lighting.group.ui.view.GroupDeviceTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.cloud.Cloud
import unnamed.R
import unnamed.UrlRouter

/** Group packs from the "group" routes: create one (type, main device, devices), edit one's devices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GroupPackScreensTest {
    private fun idle() = ShadowLooper.idleMainLooper()

    private fun route(url: String, bundle: Bundle): Activity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, url, bundle)))
        return caller
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 360, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val screen = Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        return screen
    }

    private fun pickerRows(screen: Activity) = rows(screen.findViewById(R.id.rv_list))

    @Test
    fun createsAPackFromTypeAndDevices() {
        val caller = route("group_device_type", Bundle().apply { putBoolean("groupPack", true); putLong("areaId", 2112) })
        val types = next(caller, GroupDeviceTypeActivity::class.java)
        // Lights ("zm") need no main device: the type leads straight to the device picker.
        rows(types.findViewById(R.id.rv_device)).first { (it as TextView).text == "zm" }.performClick()
        val picker = next(types, GroupDeviceListActivity::class.java)
        val devices = pickerRows(picker)
        assertTrue(devices.isNotEmpty())
        devices.first().performClick()
        idle()
        val nextStep = picker.findViewById<TextView>(R.id.tv_next_step)
        assertTrue(nextStep.isEnabled)
        nextStep.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText("Desk Pack")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNotNull(Cloud.get().find("groupPacks", "name", "Desk Pack"))
        assertTrue(picker.isFinishing)
    }
}
