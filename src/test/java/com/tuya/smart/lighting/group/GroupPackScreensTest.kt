package com.tuya.smart.lighting.group

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.lighting.group.ui.view.GroupDeviceListActivity
import com.tuya.smart.lighting.group.ui.view.GroupDeviceTypeActivity
import com.tuya.smart.lighting.group.ui.view.GroupMainDeviceActivity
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

    /** A pack's "more" page opens its device picker (with the edit permission); unchecking a member saves its removal. */
    @Test
    fun editsAPacksDevicesFromItsMorePage() {
        com.tuya.smart.lighting.sdk.identity.IdentityCacheManager.getInstance().setCache(hashSetOf("GROUP_SUB_EDIT"))
        val caller = route("group_pack_panel", Bundle().apply {
            putBoolean("groupPack", true); putString("groupPackId", "4001"); putLong("areaId", 2112)
        })
        val panel = next(caller, com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity::class.java)
        panel.findViewById<View>(R.id.action_edit_group).performClick()
        val picker = next(panel, GroupDeviceListActivity::class.java)
        val members = picker.selectedDeviceList.map { (it.tag as com.tuya.smart.sdk.bean.GroupDeviceBean).devId }
        assertTrue(members.contains("vdevsm1"))
        pickerRows(picker).first { (it as android.view.ViewGroup).getChildAt(1).let { v -> (v as TextView).text == "Meeting Tube Light" } }.performClick()
        idle()
        picker.findViewById<View>(R.id.tv_next_step).performClick()
        idle()
        val packGroups = Cloud.get().table("groups").map { it as com.alibaba.fastjson.JSONObject }.filter { it.getString("groupPackId") == "4001" }
        assertFalse(packGroups.any { it.getJSONArray("devIds").contains("vdevsm1") })
        assertTrue(picker.isFinishing)
    }

    /** Any type but lights ("dgzm": switches) first asks for the pack's main device, then opens the picker with it. */
    @Test
    fun aSwitchPackStartsFromItsMainDevice() {
        val types = next(route("group_device_type", Bundle().apply { putBoolean("groupPack", true); putLong("areaId", 2111) }), GroupDeviceTypeActivity::class.java)
        rows(types.findViewById(R.id.rv_device)).first { (it as TextView).text == "dgzm" }.performClick()
        val main = next(types, GroupMainDeviceActivity::class.java)
        val row = rows(main.findViewById(R.id.rv_device)).single()
        assertEquals("Lobby Switch", row.findViewById<TextView>(R.id.tv_device_name).text.toString())
        row.performClick()
        val picker = shadowOf(main).nextStartedActivity
        assertEquals(GroupDeviceListActivity::class.java.name, picker.component!!.className)
        assertEquals("vdevsw1", picker.getStringExtra(GroupDeviceListActivity.EXTRA_MAIN_DEV_ID))
    }

    /** A device that drops offline before the save can not join: the edit lists it as failed and stays open. */
    @Test
    fun editingAPackListsTheDevicesThatFailed() {
        val lamp = (Cloud.get().find("devices", "devId", "vdevo1").clone() as JSONObject).apply { put("devId", "vdevo2"); put("name", "Desk Lamp"); put("areaId", 2112) }
        Cloud.get().table("devices").add(lamp)
        val picker = next(route("group", Bundle().apply { putBoolean("groupPack", true); putString("groupPackId", "4001"); putLong("areaId", 2112) }), GroupDeviceListActivity::class.java)
        pickerRows(picker).first { ((it as ViewGroup).getChildAt(1) as TextView).text == "Desk Lamp" }.performClick()
        idle()
        lamp.put("isOnline", false)
        picker.findViewById<View>(R.id.tv_next_step).performClick()
        idle()
        val failed = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).view as RecyclerView
        assertEquals(listOf("Desk Lamp"), rows(failed).map { it.findViewById<TextView>(R.id.tv_device).text.toString() })
        assertFalse(picker.isFinishing)
    }
}
