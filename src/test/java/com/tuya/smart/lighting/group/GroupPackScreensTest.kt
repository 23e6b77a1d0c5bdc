/*
 * Drives the group-pack and device-picker screens with Robolectric and checks what each flow
 * leaves in Cloud's "groupPacks" and "groups" tables. A flow starts from UrlRouter or
 * MoreActivityLauncher. Each later screen is built from the intent the previous activity recorded
 * as started. The main looper is idled after every start or click so posted loads and callbacks
 * finish before assertions run. Permissions are put into IdentityCacheManager's cache before a
 * screen is built, because they decide which actions the screens offer.
 */
package com.tuya.smart.lighting.group

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.lighting.group.ui.view.GroupDeviceListActivity
import com.tuya.smart.lighting.group.ui.view.GroupDeviceTypeActivity
import com.tuya.smart.lighting.group.ui.view.GroupMainDeviceActivity
import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPanelActivity
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.sdk.bean.GroupDeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.MoreActivityLauncher
import unnamed.R
import unnamed.UrlRouter
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity

/** Group packs: create one (type, main device, devices), edit one's devices; a plain group's devices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GroupPackScreensTest {
    /**
     * Runs every task already due on the main looper without advancing the clock, so queued UI
     * updates and callbacks are handled before the test looks at the screen.
     */
    private fun idle() = ShadowLooper.idleMainLooper()

    /**
     * Returns the caller rather than the target, because the router only records the target as the
     * caller's next started intent, which next() turns into a live activity.
     */
    private fun route(url: String, bundle: Bundle): Activity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, url, bundle)))
        return caller
    }

    /**
     * A RecyclerView that was never attached has no children, so it is measured at exactly 360 px
     * wide and laid out 3000 px tall to make the adapter bind rows; only rows that fit in those
     * 3000 px are returned.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 360, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Takes the next intent `from` started, which consumes it so a second call sees the following
     * one, and runs the activity through setup so it is created, started and resumed.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val screen = Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        return screen
    }

    private fun pickerRows(screen: Activity) = rows(screen.findViewById(R.id.rv_list))

    /** Clicks a view a user can click: shown and enabled. */
    private fun click(view: View) {
        // performClick would also fire on a hidden or disabled view, so this assertion keeps each
        // click to what a user could actually tap.
        assertTrue(view.isShown && view.isEnabled)
        view.performClick()
        idle()
    }

    /**
     * Depth-first over the view tree, in child order; a TextView, including Button or EditText
     * subclasses, is returned without looking inside it.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Relies on a picker row being a ViewGroup whose second child is the name TextView; any other
     * row shape throws ClassCastException.
     */
    private fun name(row: View) = ((row as ViewGroup).getChildAt(1) as TextView).text.toString()

    /** The area page's "+" offers a holder of GROUP_SUB_ADD alone a new pack: its type by name, its devices, its name. */
    @Test
    fun createsAPackFromTheAreaPagesAdd() {
        // setCache replaces the whole permission set, so GROUP_SUB_ADD is the only permission
        // held, and the add menu offers exactly one entry (asserted below).
        IdentityCacheManager.getInstance().setCache(hashSetOf("GROUP_SUB_ADD"))
        // areaId 2112 travels through every later screen and must end up on the saved pack.
        val page = next(route("page_project_device_list", Bundle().apply { putLong("areaId", 2112) }), AreaCombinationListActivity::class.java)
        val bar = page.findViewById<Toolbar>(R.id.toolbar)
        // Compares the exact class, so ImageView subclasses in the toolbar, such as the navigation
        // button, are not matched; single() fails unless there is exactly one plain ImageView.
        click((0 until bar.childCount).map { bar.getChildAt(it) }.single { it.javaClass == ImageView::class.java })
        // Collects every TextView in the latest dialog's window, so the assertion below also
        // proves there is no other text in it.
        val offered = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals(listOf(page.getString(R.string.cl_add_new_group)), offered.map { it.text.toString() })
        click(offered.single())
        val types = next(page, GroupDeviceTypeActivity::class.java)
        // Lights need no main device: the type leads straight to the device picker.
        click(rows(types.findViewById(R.id.rv_device)).first { (it as TextView).text == "Lighting" })
        val picker = next(types, GroupDeviceListActivity::class.java)
        val devices = pickerRows(picker)
        // A picker that lists no devices would make the clicks below meaningless, so an empty list
        // fails here first.
        assertTrue(devices.isNotEmpty())
        click(devices.first())
        // A new pack has no name yet, so the next step with one device checked opens a naming
        // dialog instead of saving.
        click(picker.findViewById(R.id.tv_next_step))
        // The dialog's custom view is the name EditText.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText("Desk Pack")
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // The pack is found by the name that was typed, which shows the dialog's text and the
        // routed areaId both reached the store.
        assertEquals(2112L, Cloud.get().find("groupPacks", "name", "Desk Pack").getLongValue("areaId"))
        assertTrue(picker.isFinishing)
    }

    /**
     * Reads the current members of group 3001 from the store, so each pass below sees what the
     * previous pass saved.
     */
    private fun groupDevices() = Cloud.get().find("groups", "id", 3001L).getJSONArray("devIds").toList()

    /**
     * A plain group's "more" page edits its devices: the home's devices of its product, its member checked; a second
     * one joins, then leaves again.
     */
    @Test
    fun addsASecondDeviceToAPlainGroupAndRemovesIt() {
        IdentityCacheManager.getInstance().setCache(hashSetOf("GROUP_SUB_DEL", "GROUP_SUB_EDIT"))
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts the more page for group 3001 through the caller, which next() then builds as
        // LightingGroupPanelActivity.
        MoreActivityLauncher.launch(caller, false, null, 3001)
        val more = next(caller, LightingGroupPanelActivity::class.java)
        // Runs twice on the same more page. With joins = true, New Downlight 1 is added, so
        // [vdevo1] becomes [vdevo1, vdevn1]. With false, the same click removes it again, back to
        // [vdevo1].
        for (joins in listOf(true, false)) {
            click(more.findViewById(R.id.action_edit_group))
            val picker = next(more, GroupDeviceListActivity::class.java)
            // The picker lists all of the product's devices in the home, members included, in the
            // same order on both passes.
            assertEquals(listOf("Lobby Downlight", "New Downlight 1", "New Downlight 2"), pickerRows(picker).map { name(it) })
            // Checked rows carry their GroupDeviceBean in the view tag; the pre-checked ids must
            // match the membership saved by the previous pass.
            assertEquals(if (joins) listOf("vdevo1") else listOf("vdevo1", "vdevn1"), picker.selectedDeviceList.map { (it.tag as GroupDeviceBean).devId })
            click(pickerRows(picker).single { name(it) == "New Downlight 1" })
            // An existing group already has a name, so the next step saves at once with no dialog,
            // as the assertion right after shows.
            click(picker.findViewById(R.id.tv_next_step))
            assertEquals(if (joins) listOf("vdevo1", "vdevn1") else listOf("vdevo1"), groupDevices())
            assertTrue(picker.isFinishing)
        }
    }

    /** A new group from a device ("group_panel_add") lists the devices of its product, none checked; the chosen ones make the group. */
    @Test
    fun aNewGroupFromADeviceListsTheDevicesOfItsProduct() {
        // Opens the picker directly from the route with the product id and the originating device
        // id.
        val picker = next(route("group_panel_add", Bundle().apply { putString("extra_product_id", "pWifiLight"); putString("extra_dev_id", "vdevo1") }), GroupDeviceListActivity::class.java)
        assertEquals(listOf("Lobby Downlight", "New Downlight 1", "New Downlight 2"), pickerRows(picker).map { name(it) })
        // No row is pre-checked, not even vdevo1, the device the new group was started from.
        assertTrue(picker.selectedDeviceList.isEmpty())
        // Checks all three rows in list order, which is the order the saved devIds are expected
        // in.
        pickerRows(picker).forEach { click(it) }
        click(picker.findViewById(R.id.tv_next_step))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText("Lobby Pair")
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(listOf("vdevo1", "vdevn1", "vdevn2"), Cloud.get().find("groups", "name", "Lobby Pair").getJSONArray("devIds").toList())
    }

    /** A pack's "more" page opens its device picker (with the edit permission); unchecking a member saves its removal. */
    @Test
    fun editsAPacksDevicesFromItsMorePage() {
        // Only GROUP_SUB_EDIT is held, which is enough for action_edit_group on a pack's panel.
        IdentityCacheManager.getInstance().setCache(hashSetOf("GROUP_SUB_EDIT"))
        val caller = route("group_pack_panel", Bundle().apply {
            putBoolean("groupPack", true); putString("groupPackId", "4001"); putLong("areaId", 2112)
        })
        val panel = next(caller, LightingGroupPackPanelActivity::class.java)
        click(panel.findViewById<View>(R.id.action_edit_group))
        val picker = next(panel, GroupDeviceListActivity::class.java)
        val members = picker.selectedDeviceList.map { (it.tag as GroupDeviceBean).devId }
        // vdevsm1 is a current member, so clicking its row, Meeting Tube Light, below unchecks it.
        assertTrue(members.contains("vdevsm1"))
        click(pickerRows(picker).first { (it as ViewGroup).getChildAt(1).let { v -> (v as TextView).text == "Meeting Tube Light" } })
        click(picker.findViewById<View>(R.id.tv_next_step))
        // A pack keeps its devices in the groups whose groupPackId is "4001", so the removal is
        // checked across all of those groups.
        val packGroups = Cloud.get().table("groups").map { it as JSONObject }.filter { it.getString("groupPackId") == "4001" }
        assertFalse(packGroups.any { it.getJSONArray("devIds").contains("vdevsm1") })
        assertTrue(picker.isFinishing)
    }

    /** Any type but lights (switches) first asks for the pack's main device, then opens the picker with it. */
    @Test
    fun aSwitchPackStartsFromItsMainDevice() {
        // groupPack = true in area 2111 opens the type list in pack mode; here a switch pack needs
        // a main device first.
        val types = next(route("group_device_type", Bundle().apply { putBoolean("groupPack", true); putLong("areaId", 2111) }), GroupDeviceTypeActivity::class.java)
        click(rows(types.findViewById(R.id.rv_device)).first { (it as TextView).text == "Switches" })
        val main = next(types, GroupMainDeviceActivity::class.java)
        // single() asserts that exactly one device of this type in the area is offered as main
        // device.
        val row = rows(main.findViewById(R.id.rv_device)).single()
        assertEquals("Lobby Switch", row.findViewById<TextView>(R.id.tv_device_name).text.toString())
        click(row)
        // Only the started intent is inspected; the picker itself is not built.
        val picker = shadowOf(main).nextStartedActivity
        assertEquals(GroupDeviceListActivity::class.java.name, picker.component!!.className)
        assertEquals("vdevsw1", picker.getStringExtra(GroupDeviceListActivity.EXTRA_MAIN_DEV_ID))
    }

    /** A device that drops offline before the save can not join: the edit lists it as failed and stays open. */
    @Test
    fun editingAPackListsTheDevicesThatFailed() {
        // Cloning vdevo1 keeps its other fields, such as product and online state, while the new
        // id, name and area 2112 make it a separate candidate in the pack's area; the original row
        // is left untouched.
        val lamp = (Cloud.get().find("devices", "devId", "vdevo1").clone() as JSONObject).apply { put("devId", "vdevo2"); put("name", "Desk Lamp"); put("areaId", 2112) }
        // Added before the picker opens, so the picker's load includes it.
        Cloud.get().table("devices").add(lamp)
        // The "group" route with groupPack = true opens pack 4001's device picker directly.
        val picker = next(route("group", Bundle().apply { putBoolean("groupPack", true); putString("groupPackId", "4001"); putLong("areaId", 2112) }), GroupDeviceListActivity::class.java)
        click(pickerRows(picker).first { ((it as ViewGroup).getChildAt(1) as TextView).text == "Desk Lamp" })
        // lamp is the very object held in the table, so this puts the device offline after it was
        // checked but before the save.
        lamp.put("isOnline", false)
        click(picker.findViewById<View>(R.id.tv_next_step))
        // On a partial failure the dialog's custom view is a list of the devices that could not
        // join.
        val failed = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).view as RecyclerView
        assertEquals(listOf("Desk Lamp"), rows(failed).map { it.findViewById<TextView>(R.id.tv_device).text.toString() })
        assertFalse(picker.isFinishing)
    }
}
