/*
 * Tests the screens that bind devices to a remote or wall switch. The config screen lists bound
 * devices, with switch and unbind controls on each row, and the picker chooses devices area by
 * area. config() opens the config screen through UrlRouter. select() opens the picker from its Add
 * action, and area() switches the picker's area through its dialog. Results are read from Cloud's
 * "relations" entry for the remote and, for Zigbee, from the gateway's local group in "groups".
 */
package com.tuya.smart.lighting.group

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.lighting.group.ui.view.RemoteGroupConfigActivity
import com.tuya.smart.lighting.group.ui.view.RemoteGroupSelectDeviceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import java.util.concurrent.TimeUnit

/** A SIG-mesh remote control's group (remote vdevrc1, bound to vdevsm1), from the "meshLocalGroup" route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class RemoteGroupScreensTest {
    /**
     * Advances the looper clock two seconds on every call, so delayed posts, not just due ones,
     * run after each click or start.
     */
    private fun idle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    /**
     * The ids currently bound to remote vdevrc1 in the store.
     */
    private fun bound() = Cloud.get().find("relations", "devId", "vdevrc1").getJSONArray("devIds").toList()

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 360, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Defaults describe remote vdevrc1 on the "meshLocalGroup" route; the Zigbee test passes its
     * own path and bundle.
     */
    private fun config(path: String = "meshLocalGroup", bundle: Bundle = Bundle().apply {
        putString("devId", "vdevrc1"); putString("localId", "c002"); putString("vendorIds", "pRemote"); putString("categoryCode", "wxkg")
    }): RemoteGroupConfigActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, path, bundle))
        idle() // the route reads the remote's area first (from the cloud when it is not cached)
        val screen = Robolectric.buildActivity(RemoteGroupConfigActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        return screen
    }

    /** Clicks a view a user can click: shown and enabled. */
    private fun click(view: View) {
        assertTrue(view.isShown && view.isEnabled)
        view.performClick()
        idle()
    }

    private fun select(config: Activity): RemoteGroupSelectDeviceActivity {
        // "Add" in the toolbar, or in the empty view when nothing is bound
        click(listOf(toolbarText(config, R.string.add), config.findViewById(R.id.tv_add_device)).first { it.isShown })
        val screen = Robolectric.buildActivity(RemoteGroupSelectDeviceActivity::class.java, shadowOf(config).nextStartedActivity).setup().get()
        idle()
        return screen
    }

    /** Chooses an area in the picker's area dialog; the list shows that area's candidates. */
    private fun area(screen: Activity, name: String): List<View> {
        click(screen.findViewById(R.id.cl_choose_type))
        // The area dialog's content is a ListView as its first child; it is laid out below so its
        // rows exist.
        val areas = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        areas.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0); areas.layout(0, 0, 360, 3000)
        // Names are trimmed before comparing, so padding spaces in a row's text do not stop the
        // match.
        val row = (0 until areas.childCount).map { areas.getChildAt(it) as TextView }.first { it.text.trim() == name }
        assertTrue(row.isShown)
        // performItemClick calls the list's item-click listener with the row's position, as a tap
        // would.
        areas.performItemClick(row, areas.indexOfChild(row), 0)
        idle()
        return rows(screen.findViewById(R.id.rv_list))
    }

    /**
     * Returns the first TextView in the toolbar showing the given string; first throws if there is
     * none.
     */
    private fun toolbarText(screen: Activity, text: Int): View {
        val bar = screen.findViewById<Toolbar>(R.id.toolbar)
        return (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is TextView && it.text == screen.getString(text) }
    }

    private fun doneButton(screen: Activity) = toolbarText(screen, R.string.done)

    private fun names(rows: List<View>) = rows.map { ((it as ViewGroup).getChildAt(1) as TextView).text.toString() }

    @Test
    fun listsSwitchesAndRemovesABoundDevice() {
        val screen = config()
        val list = screen.findViewById<RecyclerView>(R.id.rv_device)
        val row = rows(list).single()
        assertEquals("Meeting Tube Light", row.findViewById<TextView>(R.id.tv_device_name).text.toString())
        // The device's dps are kept as a string, so any change made by the switch shows as a
        // different string.
        val before = Cloud.get().find("devices", "devId", "vdevsm1").getJSONObject("dps").toJSONString()
        click(row.findViewById<View>(R.id.iv_switch))
        assertNotEquals(before, Cloud.get().find("devices", "devId", "vdevsm1").getJSONObject("dps").toJSONString())
        // Unchecking the only bound row unbinds it at once, with no Done step, leaving the
        // relation empty.
        click(rows(list).single().findViewById<View>(R.id.iv_choose))
        assertEquals(emptyList<Any>(), bound())
    }

    /** Picking the same devices again, in another order, leaves Done disabled: nothing to save. */
    @Test
    fun unchangedSelectionInAnotherOrderLeavesDoneDisabled() {
        // A clone of vdevsm1 with a new id, name and nodeId is also bound, so the remote starts
        // with two devices.
        Cloud.get().table("devices").add((Cloud.get().find("devices", "devId", "vdevsm1").clone() as JSONObject).apply {
            put("devId", "vdevsm3"); put("name", "Mesh Light 3"); put("nodeId", "0005")
        })
        Cloud.get().find("relations", "devId", "vdevrc1").getJSONArray("devIds").add("vdevsm3")
        val screen = select(config())
        // Only rows at full alpha are taken; the first two are the devices used below.
        val (first, second) = area(screen, "Meeting Room").filter { it.alpha == 1f }
        // The first pair of clicks changes the selection, which enables Done.
        click(first); click(second)
        assertTrue(doneButton(screen).isEnabled)
        // Clicking them again in reverse order brings back the same devices in another order; Done
        // goes disabled again, so the comparison ignores order.
        click(second); click(first)
        assertFalse(doneButton(screen).isEnabled)
        assertFalse(screen.isFinishing)
        assertEquals(listOf("vdevsm1", "vdevsm3"), bound())
    }

    /** The candidates are the chosen area's (none in the remote's own area); unchecking the bound one saves its removal. */
    @Test
    fun candidatesFollowTheAreaAndAChangedSelectionIsSaved() {
        val screen = select(config())
        // The picker opens on the remote's own area, which has no candidates, so the empty layout
        // shows.
        assertEquals(emptyList<String>(), names(rows(screen.findViewById(R.id.rv_list))))
        assertTrue(screen.findViewById<View>(R.id.empty_layout).isShown)
        assertEquals(listOf("Corridor Tube Light"), names(area(screen, "Floor 2")))
        assertFalse(screen.findViewById<View>(R.id.empty_layout).isShown)
        val rows = area(screen, "Meeting Room")
        assertEquals(listOf("Meeting Tube Light"), names(rows))
        // The single row is the bound vdevsm1, so this click unchecks it.
        click(rows.single())
        click(doneButton(screen))
        assertEquals(emptyList<Any>(), bound())
        assertTrue(screen.isFinishing)
    }

    /** A Zigbee switch's group ("zigbee_pair"): choosing a light of its gateway binds it and puts it in the gateway's local group. */
    @Test
    fun zigbeeSwitchControlsAChosenLight() {
        val screen = select(config("zigbee_pair", Bundle().apply {
            putString("devId", "vdevsw1"); putString("localId", "8002"); putString("categoryCode", "kg")
        }))
        // The gateway's light is the only candidate in Meeting Room.
        click(area(screen, "Meeting Room").single())
        click(doneButton(screen))
        assertEquals(listOf("vdevzb1"), Cloud.get().find("relations", "devId", "vdevsw1").getJSONArray("devIds").toList())
        // single() requires exactly one group for gateway vdevgw1 with localId 8002, the id the
        // route was given.
        val group = Cloud.get().table("groups").map { it as JSONObject }.single { it.getString("meshId") == "vdevgw1" && it.getString("localId") == "8002" }
        assertEquals(listOf("vdevzb1"), group.getJSONArray("devIds").toList())
    }
}
