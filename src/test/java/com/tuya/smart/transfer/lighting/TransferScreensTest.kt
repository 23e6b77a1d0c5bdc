/*
 * Drives ConnectedDevicesActivity from the ACTIVITY_TRANSFER_DEVICES route after handing devices
 * to the transfer service. moveAllTo selects everything and picks an area in the dialog. Each test
 * checks the devices table's areaId, the on-screen counts and any toast. Two tests continue to
 * BoundDevicesActivity, which is built from the intent the transfer screen started, to list or
 * remove the moved device.
 */
package com.tuya.smart.transfer.lighting

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.transfer_api.AbsTransferDeviceService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.cloud.Cloud
import java.util.concurrent.TimeUnit
import unnamed.R
import unnamed.ServiceManager
import unnamed.UrlRouter

/** The transfer jobs, from the route the app opens them by, against the cloud stand-in's store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TransferScreensTest {

    /**
     * Advances the looper clock by 100 ms twenty times, covering timed posts up to 2 s, with 20 ms
     * sleeps so background results can post back.
     */
    private fun idle() {
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    /**
     * Reads the device's areaId from the store; fastjson's getLongValue gives 0 when the field is
     * missing.
     */
    private fun areaOf(devId: String) = Cloud.get().find("devices", "devId", devId).getLongValue("areaId")

    /** Hands the devices to the transfer service (as the add-device flow does) and opens the route. */
    private fun openTransfer(vararg devIds: String): ConnectedDevicesActivity {
        RuntimeEnvironment.getApplication()
        val service = ServiceManager.getInstance().findService<AbsTransferDeviceService>(AbsTransferDeviceService::class.java.name)
        // The ids are resolved to device beans through the SDK in the given order before the
        // screen is opened.
        service.setDevices(ArrayList(devIds.map { TuyaHomeSdk.getDataInstance().getDeviceBean(it) }))
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, "ACTIVITY_TRANSFER_DEVICES", Bundle())))
        val screen = Robolectric.buildActivity(ConnectedDevicesActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        return screen
    }

    /** Chooses every listed device, taps next and picks the area in the area dialog. */
    private fun moveAllTo(screen: ConnectedDevicesActivity, areaName: String) {
        screen.findViewById<View>(R.id.config_connected_devices_choose_all_iv).performClick()
        screen.findViewById<View>(R.id.config_connected_devices_choose_next_tv).performClick()
        idle()
        // The area dialog's content holds a ListView as its first child.
        val list = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Matches the item's trimmed text; first throws if no area has that name.
        val position = (0 until list.count).first { list.getItemAtPosition(it).toString().trim() == areaName }
        // Performs the item click with no view and id 0; only the position is used to pick the
        // area.
        list.performItemClick(null, position, 0)
        idle()
    }

    @Test
    fun movesTheChosenDevicesToAnotherArea() {
        val screen = openTransfer("vdevo1", "vdevsw1")
        // The title counts the devices handed over, here 2.
        assertEquals("Connected devices (2)", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        moveAllTo(screen, "Meeting Room")
        assertEquals(2112L, areaOf("vdevo1"))
        assertEquals(2112L, areaOf("vdevsw1"))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_set_devices).visibility)
        assertEquals("Devices set: 2", screen.findViewById<TextView>(R.id.tv_count).text.toString())
    }

    @Test
    fun aRefusedMoveKeepsTheAreaAndShowsTheMessage() {
        val screen = openTransfer("vdevo1")
        // The room-save handler is replaced by one that throws, so the move fails in the store.
        Cloud.get().register("tuya.m.cl.device.room.save") { throw Cloud.CloudError("AREA_FULL", "area is full") }
        moveAllTo(screen, "Meeting Room")
        // vdevo1 stays in its seeded area, 2111.
        assertEquals(2111L, areaOf("vdevo1"))
        assertEquals("area is full", ShadowToast.getTextOfLatestToast())
        // After a failed move the set-devices row stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_set_devices).visibility)
    }

    @Test
    fun listsTheDevicesGivenAnArea() {
        val screen = openTransfer("vdevo1")
        moveAllTo(screen, "Meeting Room")
        screen.findViewById<View>(R.id.ll_set_devices).performClick()
        val bound = Robolectric.buildActivity(BoundDevicesActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idle()
        // The whole window is laid out before the list, and idle then lets the loaded rows bind.
        bound.window.decorView.measure(0, 0); bound.window.decorView.layout(0, 0, 360, 640)
        idle()
        val rows = bound.findViewById<RecyclerView>(R.id.rv_dev_list)
        rows.measure(0, 0); rows.layout(0, 0, 360, 2000)
        assertEquals(1, rows.childCount)
        assertEquals("Devices set: 1", bound.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Lobby Downlight", rows.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        bound.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(bound.isFinishing)
        // Going back with nothing removed returns an empty devicelist.
        assertEquals(0, shadowOf(bound).resultIntent.getStringArrayListExtra("devicelist")!!.size)
    }

    /** Removing a bound device (after confirming) puts it in the project's unassigned area and returns its id. */
    @Test
    fun removesABoundDeviceToTheUnassignedArea() {
        val screen = openTransfer("vdevo1")
        moveAllTo(screen, "Meeting Room")
        screen.findViewById<View>(R.id.ll_set_devices).performClick()
        val bound = Robolectric.buildActivity(BoundDevicesActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val rows = bound.findViewById<RecyclerView>(R.id.rv_dev_list)
        rows.measure(0, 0); rows.layout(0, 0, 360, 2000)
        rows.getChildAt(0).findViewById<View>(R.id.fm_delete).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Three more idle passes give the removal, its store write and the screen's finish time to
        // run.
        repeat(3) { idle() }
        // The removed device ends up in area 2100.
        assertEquals(2100L, areaOf("vdevo1"))
        assertTrue(bound.isFinishing)
        assertEquals(listOf("vdevo1"), shadowOf(bound).resultIntent.getStringArrayListExtra("devicelist"))
    }
}
