/*
 * Walks the area screens as a user does. open() starts the launcher, waits for the AREA_ADD
 * permission code, switches to Harbour Hotel through the project dialog if asked, routes a URL
 * with project and area ids, and builds the activity the route started. click() requires a view to
 * be shown and enabled before pressing it and idles afterwards, and fillAndSave() drives the add
 * form through the map screen's result. Assertions read the Cloud areas table directly, so each
 * test checks what was saved rather than what the screen shows.
 */
package com.tuya.smart.lighting.area.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import com.tuya.smart.lighting.baselib.widget.ItemToggleView
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.cloud.Cloud
import standin.map.MapLocationActivity
import unnamed.AreaHostActivity
import unnamed.LightingProjectManager
import unnamed.R
import unnamed.UrlRouter

/**
 * The area jobs, from the routes the app opens them by, against the cloud stand-in's store: each click
 * goes to a view that is shown and enabled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AreaScreensTest {

    @Before
    fun start() = LightingProjectManager.getInstance().e() // the singleton outlives an earlier test's Application

    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } // the start loads the project off the main thread

    /**
     * performClick fires the listener even on a hidden or disabled view, so these checks are what
     * make the click match a real tap.
     */
    private fun click(v: View) {
        assertTrue("shown", v.isShown)
        assertTrue("enabled", v.isEnabled)
        v.performClick()
        idle()
    }

    /**
     * Takes the next intent the caller started, checks that it names type, and builds that
     * activity from the same intent, so its extras arrive as the app sent them.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Routes [url] with [projectId] and [areaId] from the launcher (which loads the user's permissions) and returns the screen it starts. */
    private fun <T : Activity> open(url: String, type: Class<T>, areaId: Long = 0, projectId: Long = 1000): T {
        val bundle = Bundle().apply { putLong("project_id", projectId); putLong("current_area_id", areaId) }
        val caller = Robolectric.buildActivity(AreaHostActivity::class.java).setup().get()
        // Idles up to 50 times while the permission cache still lacks AREA_ADD, and not at all
        // once it holds it.
        for (i in 0 until 50) if (!IdentityCacheManager.getInstance().isContainsCode("AREA_ADD")) idle()
        if (projectId != 1000L) { // switched to on the lighting tab, as a user does
            click(caller.findViewById(R.id.ll_switch_project))
            val projects = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // The project dialog's rows are strings; the row equal to Harbour Hotel is clicked by
            // its position.
            val index = (0 until projects.count).first { projects.getItemAtPosition(it) == "Harbour Hotel" }
            projects.performItemClick(projects.getChildAt(index), index, index.toLong())
            val areas = caller.findViewById<RecyclerView>(R.id.rv_device_list)
            val first = { areas.getChildAt(0)?.findViewById<TextView>(R.id.tv_area_name)?.text.toString() }
            // Waits up to 100 idles for the area list's first row to read Ground Floor, the sign
            // that the switched project's areas have loaded.
            for (i in 0 until 100) if (first() != "Ground Floor") idle()
            assertEquals("Ground Floor", first())
        }
        // execute must report the URL as handled; the bundle carries project_id and
        // current_area_id to the routed screen.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, url, bundle)))
        idle()
        return started(caller, type)
    }

    private fun rows(list: RecyclerView): List<TextView> {
        // Measuring with 0 (unspecified) and laying out 360 by 2000 pixels binds enough rows to
        // read; every row is expected to be a TextView.
        list.measure(0, 0); list.layout(0, 0, 360, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    /** Names the area, answers the address row through the map screen and presses Next. */
    private fun fillAndSave(add: AreaAddActivity, name: String, address: String) {
        add.findViewById<EditText>(R.id.et_input_verify).setText(name)
        idle()
        // With only a name typed, Next stays disabled until an address has come back from the map
        // screen.
        assertFalse(add.findViewById<View>(R.id.btn_area_next).isEnabled)
        val row = add.findViewById<View>(R.id.item_view_add_area_address)
        click(row)
        // The address row starts the map screen for a result; that request's intent builds the map
        // activity, whose fields are found by tag.
        val request = shadowOf(add).nextStartedActivityForResult
        val map = Robolectric.buildActivity(MapLocationActivity::class.java, request.intent).setup().get()
        map.window.decorView.findViewWithTag<EditText>("address").setText(address)
        map.window.decorView.findViewWithTag<EditText>("lat").setText("30.25")
        map.window.decorView.findViewWithTag<EditText>("lng").setText("120.15")
        click(map.window.decorView.findViewWithTag("ok"))
        assertTrue(map.isFinishing)
        // The map's result code and intent are handed to the add screen by hand, since the two
        // activities were built separately.
        shadowOf(add).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        idle()
        click(add.findViewById(R.id.btn_area_next))
    }

    /**
     * Opens the edit screen for one area through the edit_area route.
     */
    private fun editPage(areaId: Long, projectId: Long = 1000) = open("edit_area", AreaEditActivity::class.java, areaId, projectId)

    @Test
    fun listsTheSubAreas() {
        val screen = open("area_manage", AreaManageActivity::class.java)
        assertTrue(rows(screen.findViewById(R.id.rv_area_list)).map { it.text.toString() }.contains("Building A"))
    }

    /** Office project: a new top-level Floor, a parent offered for it beside a child, a child of a Building. */
    @Test
    fun addsAnAreaAChildAndAParent() {
        val manage = open("area_manage", AreaManageActivity::class.java)
        click(manage.findViewById(R.id.tv_add_area))
        val add = started(manage, AreaAddActivity::class.java)
        val types = add.findViewById<RecyclerView>(R.id.rv_area_type) // one type a screen width: scrolled to the second
        types.scrollToPosition(1)
        // Picking Floor here gives the saved area no parent and roomLevel 2, as the next
        // assertions check.
        click(rows(types).first { it.text.toString() == "Floor" })
        fillAndSave(add, "Annex", "2 Light Street")
        val annex = Cloud.get().find("areas", "name", "Annex")
        assertEquals(listOf(0L, 2L), listOf(annex.getLongValue("parentAreaId"), annex.getLongValue("roomLevel")))
        assertEquals("2 Light Street", annex.getString("address"))

        // On the new Floor's edit page the add dialog offers a parent option; choosing it makes
        // East Wing the Annex's parent, at roomLevel 1.
        val edit = editPage(annex.getLongValue("areaId"))
        click(edit.findViewById(R.id.tv_edit_area_add_area))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.aci_parent))
        fillAndSave(started(edit, AreaAddActivity::class.java), "East Wing", "3 Light Street")
        val wing = Cloud.get().find("areas", "name", "East Wing")
        assertEquals(wing.getLongValue("areaId"), Cloud.get().find("areas", "name", "Annex").getLongValue("parentAreaId"))
        assertEquals(1, wing.getIntValue("roomLevel"))

        // From Building 2001 the add screen opens with no dialog, and the new area becomes its
        // child.
        val building = editPage(2001)
        click(building.findViewById(R.id.tv_edit_area_add_area))
        fillAndSave(started(building, AreaAddActivity::class.java), "Floor 3", "1 Light Street")
        assertEquals(2001L, Cloud.get().find("areas", "name", "Floor 3").getLongValue("parentAreaId"))
    }

    /** Hotel project: a top-level Room is offered only a parent, which the Add button opens straight away. */
    @Test
    fun addsAParentToATopLevelRoom() {
        // Area 2202 of project 1001 is a top-level room: Add goes straight to the add screen, and
        // the saved Second Floor becomes 2202's parent.
        val edit = editPage(2202, 1001)
        click(edit.findViewById(R.id.tv_edit_area_add_area))
        fillAndSave(started(edit, AreaAddActivity::class.java), "Second Floor", "8 Quay Road")
        val floor = Cloud.get().find("areas", "name", "Second Floor")
        assertEquals(floor.getLongValue("areaId"), Cloud.get().find("areas", "areaId", 2202L).getLongValue("parentAreaId"))
    }

    @Test
    fun refusesAnEmptyOrTooLongName() {
        val manage = open("area_manage", AreaManageActivity::class.java)
        click(manage.findViewById(R.id.tv_add_area))
        val screen = started(manage, AreaAddActivity::class.java)
        val input = screen.findViewById<EditText>(R.id.et_input_verify)
        val error = screen.findViewById<TextView>(R.id.tv_input_verify_error)
        // Typing then clearing must show the error for an empty name and keep Next disabled.
        input.setText("x")
        input.setText("")
        idle()
        assertEquals(View.VISIBLE, error.visibility)
        assertFalse(screen.findViewById<View>(R.id.btn_area_next).isEnabled)
        // 51 characters is one over the limit the message states; the error stays visible and Next
        // stays disabled.
        input.setText("n".repeat(51))
        idle()
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Enter at most 50 characters", error.text.toString())
        assertFalse(screen.findViewById<View>(R.id.btn_area_next).isEnabled)
    }

    /** Opening a sub-area and going back leaves the parent's page showing and saving, and opens no Add screen again. */
    @Test
    fun theParentStillWorksAfterGoingBackALevel() {
        // On Building 2001 the add screen is opened and left with back before drilling into Floor
        // 1, whose sub-areas are Lobby and Meeting Room.
        val screen = editPage(2001)
        click(screen.findViewById(R.id.tv_edit_area_add_area))
        started(screen, AreaAddActivity::class.java).onBackPressed()
        click(rows(screen.findViewById(R.id.rv_sub_areas)).first { it.text.toString() == "Floor 1" })
        assertEquals(listOf("Lobby", "Meeting Room"), rows(screen.findViewById(R.id.rv_sub_areas)).map { it.text.toString() })
        // Back on a drilled-in page must return to the Building's level instead of finishing the
        // activity, and must not open the add screen again.
        screen.onBackPressed()
        idle()
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals(listOf("Floor 1", "Floor 2"), rows(screen.findViewById(R.id.rv_sub_areas)).map { it.text.toString() })
        // The address row's second child holds the value text.
        val address = screen.findViewById<ViewGroup>(R.id.item_view_edit_area_address)
        assertEquals("1 Light Street", (address.getChildAt(1) as TextView).text.toString())
        val favourite = screen.findViewById<ItemToggleView>(R.id.itv_edit_area_collection)
        // Clicking the toggle's second child must store collectionStatus 1 for area 2001.
        click(favourite.getChildAt(1))
        assertEquals(1, Cloud.get().find("areas", "areaId", 2001L).getIntValue("collectionStatus"))
    }

    /** The type-2 project shows the quick switch (and no address); both flags reach the store. */
    @Test
    fun editsTheFlags() {
        val screen = editPage(2211, 1001)
        // Area 2211 of project 1001 shows no address row, and each toggle is labelled by its first
        // child.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.item_view_edit_area_address).visibility)
        val favourite = screen.findViewById<ItemToggleView>(R.id.itv_edit_area_collection)
        val quick = screen.findViewById<ItemToggleView>(R.id.itv_edit_area_quick_control)
        assertEquals("Favourite", (favourite.getChildAt(0) as TextView).text.toString())
        assertEquals("Quick switch", (quick.getChildAt(0) as TextView).text.toString())
        click(favourite.getChildAt(1))
        click(quick.getChildAt(1))
        // Each toggle click is saved, so the stored row shows both flags at 1.
        val row = Cloud.get().find("areas", "areaId", 2211L)
        assertEquals(1, row.getIntValue("collectionStatus"))
        assertEquals(1, row.getIntValue("quickSwitchStatus"))
    }

    @Test
    fun deletesAfterConfirming() {
        val screen = editPage(2111)
        // Delete first opens a confirmation dialog; the row stays until the positive button is
        // pressed, then it is gone and the screen finishes.
        click(screen.findViewById(R.id.tv_edit_area_delete))
        assertNotNull(Cloud.get().find("areas", "areaId", 2111L))
        click((ShadowDialog.getLatestDialog() as AppCompatAlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertNull(Cloud.get().find("areas", "areaId", 2111L))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFailedSaveShowsTheCloudsMessage() {
        val edit = editPage(2001)
        click(edit.findViewById(R.id.tv_edit_area_add_area))
        val add = started(edit, AreaAddActivity::class.java)
        // The area-add call is re-registered to throw AREA_FULL, so the save fails only after the
        // form is complete.
        Cloud.get().register("tuya.m.cl.area.add") { throw Cloud.CloudError("AREA_FULL", "area is full") }
        fillAndSave(add, "Floor 9", "1 Light Street")
        assertNull(Cloud.get().find("areas", "name", "Floor 9"))
        // The toast shows the cloud's message rather than its code, no area is stored, and the add
        // screen stays open for another try.
        assertEquals("area is full", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
    }
}
