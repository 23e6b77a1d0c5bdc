/*
 * Drives the project screens through Robolectric along the path a user takes: the launcher host is
 * built, switched to tab 2, and its project row tapped, and each later screen is built from the
 * intent the previous one recorded. The helpers chain along that path: meTab feeds openListScreen,
 * whose list feeds openSettings, and create fills the create screen, walks the two-level region
 * picker and hands its result back. Outcomes are read from the Cloud tables and from re-laid-out
 * views, so every step idles the main looper before the next assertion. Static singletons are
 * reset before each test.
 */
package com.tuya.smart.lighting.project

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.lighting.project.view.CreateProjectActivity
import com.tuya.smart.lighting.project.view.ProjectManageActivity
import com.tuya.smart.lighting.project.view.ProjectSettingActivity
import com.tuya.smart.lighting.project.view.RegionListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.tuya.sdk.lighting_sdk.AreaConfigCache
import com.tuya.sdk.lighting_sdk.ProjectConfigCache
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.cloud.Cloud
import unnamed.AreaHostActivity
import unnamed.EmptyProjectDialog
import unnamed.LightingProjectManager
import unnamed.R

/** The project list and its screens, opened from the launcher's Me tab as a user opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ProjectScreensTest {

    @Before
    fun start() { // singletons outlive an earlier test's Application
        LightingProjectManager.getInstance().e()
        // Drops the config cache instances left from an earlier test so this test's lookups cannot
        // reuse them.
        ProjectConfigCache.instance = null
        AreaConfigCache.instance = null
    }

    /**
     * Idles in rounds so tasks posted while idling also run; the 10 ms sleep between rounds leaves
     * time for work posted from another thread to arrive before the next round.
     */
    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /**
     * Reads the projects row whose homeId matches; a missing row comes back as null, as the
     * deletion test relies on.
     */
    private fun project(id: Long): JSONObject = Cloud.get().find("projects", "homeId", id)

    /**
     * For tests that need only the activity, not its controller for lifecycle steps.
     */
    private fun openList(): ProjectManageActivity = openListScreen().get()

    /** The launcher on its Me tab. */
    private fun meTab(): AreaHostActivity {
        // setup() takes the host through create, start and resume; idling before the tab switch
        // lets its start-up work finish first.
        val host = Robolectric.buildActivity(AreaHostActivity::class.java).setup().get()
        idle()
        host.selectTab(2)
        idle()
        return host
    }

    /**
     * The Me tab is found by its fragment tag, and the !! fails the test at once if that fragment
     * was never added.
     */
    private fun AreaHostActivity.projectRow(): View = supportFragmentManager.findFragmentByTag("tab2")!!.requireView().findViewById(R.id.fiv_func_project)

    /** The list as a user opens it: the launcher's Me tab, its project row (the start has fetched the user's permissions). */
    private fun openListScreen(host: AreaHostActivity = meTab()): ActivityController<ProjectManageActivity> {
        click(host.projectRow())
        // Robolectric only records the start, so the list is built from the recorded intent to
        // receive the same extras the row put in it.
        val screen = Robolectric.buildActivity(ProjectManageActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idle()
        return screen
    }

    /** Clicks [v] after checking that a user can: shown and enabled. */
    private fun click(v: View) {
        // performClick works on hidden or disabled views too, so this check keeps a test from
        // doing what a user could not.
        assertTrue(v.isShown && v.isEnabled)
        v.performClick()
        idle()
    }

    /** Opens the screen that [from] started last. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // Reading nextStartedActivity consumes it, and the class check makes a wrong navigation
        // fail here rather than at a later assertion.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Picks row [position] of the region screen's current level. */
    private fun pickRegion(screen: RegionListActivity, position: Int) {
        // The last fragment is taken as the current level; its ListView is the first child of that
        // fragment's framelayout.
        val list = screen.supportFragmentManager.fragments.last().requireView().findViewById<ViewGroup>(R.id.framelayout).getChildAt(0) as ListView
        // A ListView creates no row views until laid out; a 0 spec is unspecified, and the 360 by
        // 2000 px layout gives getChildAt rows to return.
        list.measure(0, 0); list.layout(0, 0, 360, 2000)
        val row = list.getChildAt(position)
        assertTrue(row.isShown)
        // Passing the adapter's item id makes the click reach the item listener the same way a tap
        // on the row would.
        list.performItemClick(row, position, list.adapter.getItemId(position))
        idle()
    }

    private fun rows(screen: Activity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.rv_project_list)
        // The RecyclerView gets the same layout treatment, so childCount counts only the rows that
        // fit in 2000 px.
        list.measure(0, 0); list.layout(0, 0, 360, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.name() = findViewById<TextView>(R.id.tv_project_list_item).text.toString()

    private fun openSettings(list: ProjectManageActivity = openList()): ProjectSettingActivity {
        // Tapping the first row's name opens that project's settings, unlike the info icon, which
        // switches projects.
        click(rows(list)[0].findViewById(R.id.tv_project_list_item))
        return next(list, ProjectSettingActivity::class.java)
    }

    private fun dialogInput(): EditText {
        // Searches the dialog's view tree depth first and returns the first EditText, so the
        // helper works whichever layout the dialog uses.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowDialog.getLatestDialog().window!!.decorView)!!
    }

    /** Types [text] into the open dialog and presses its confirm button. */
    private fun enter(text: String) {
        // Idles first so a dialog shown by a posted task is already the latest one.
        idle()
        dialogInput().setText(text)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Fills the create screen (name, manager, contact, a region) and creates the project. */
    private fun create(create: CreateProjectActivity, name: String) {
        // Each field is a compound view, so the text is set on the EditText with id
        // et_input_verify inside it.
        fun type(field: Int, text: String) =
            create.findViewById<View>(field).findViewById<EditText>(R.id.et_input_verify).setText(text)
        type(R.id.viv_project_name, name)
        type(R.id.viv_project_manage, "Lee")
        type(R.id.viv_project_contact_info, "13900000000")
        idle()
        click(create.findViewById(R.id.item_view_project_address))
        // Peeking leaves the request recorded, so next still finds it while its intent is kept for
        // handing the region result back.
        val regionStart = shadowOf(create).peekNextStartedActivityForResult()
        val region = next(create, RegionListActivity::class.java)
        pickRegion(region, 0) // Zhejiang
        pickRegion(region, 0) // Hangzhou
        // Picking the second level finishes the region screen; its result is then fed to the
        // create screen by hand, since separately built activities do not pass results to each
        // other.
        assertTrue(region.isFinishing)
        shadowOf(create).receiveResult(regionStart.intent, shadowOf(region).resultCode, shadowOf(region).resultIntent)
        idle()
        // Creating shows an AlertDialog, and pressing its negative button is what lets the create
        // screen finish, as the assertion checks.
        click(create.findViewById(R.id.btn_project_next))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(create.isFinishing)
    }

    @Test
    fun createsAProjectFromTheListsPlusWithAllItsFieldsAndListsIt() {
        val screen = openListScreen()
        val list = screen.get()
        click(list.findViewById(R.id.tv_add_project))
        // the seed's project types (Office first) in the picker
        val picker = ShadowDialog.getLatestDialog()
        // findViewById on the dialog returns the first aci_parent entry, so the first project type
        // is the one chosen.
        click(picker.findViewById(R.id.aci_parent))
        create(next(list, CreateProjectActivity::class.java), "Warehouse")
        // The new row is found by name; the expected detail keeps its leading space exactly as
        // stored.
        val row = Cloud.get().find("projects", "name", "Warehouse")
        assertEquals(listOf("1", "Lee", "13900000000", "330000,330100", " Zhejiang Hangzhou"),
            listOf("projectType", "leaderName", "leaderMobile", "regionLocationId", "detail").map { row.getString(it) })
        // the address is no area: the new project holds its unassigned area only
        assertEquals(listOf(3), Cloud.get().table("areas").map { it as JSONObject }
            .filter { it.getLongValue("gid") == row.getLongValue("homeId") }.map { it.getIntValue("type") })
        // Cycling the lifecycle as a return from another screen would lets the list refresh before
        // its rows are read again.
        screen.pause().stop().restart().start().resume() // back on the list
        idle()
        assertEquals("Warehouse", rows(list).last().name())
    }

    @Test
    fun listsProjectsSwitchesToAnotherAndRenamesTheFormer() {
        val screen = openList()
        val rows = rows(screen)
        // The first row's status icon is visible and the last row's is invisible, so of the two
        // seeded projects only the first is marked.
        assertEquals(listOf("Bright Offices HQ", "Harbour Hotel"), rows.map { it.name() })
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.iv_project_list_status).visibility)
        assertEquals(View.INVISIBLE, rows.last().findViewById<View>(R.id.iv_project_list_status).visibility)
        // Tapping the other project's info icon starts the launcher on its ty_lighting tab and
        // finishes the list.
        click(rows.last().findViewById(R.id.iv_project_list_info))
        assertEquals(1001L, LightingProjectManager.getInstance().b())
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(AreaHostActivity::class.java.name, home.component!!.className)
        assertEquals("ty_lighting", home.getStringExtra("tab"))
        assertTrue(screen.isFinishing)
        // the former project, no longer the current one, renamed: the list shows its new name
        val settings = openSettings()
        click(settings.findViewById(R.id.item_view_project_name))
        enter("HQ Tower")
        // openList goes through the Me tab again, so the new name is checked on a freshly built
        // list.
        assertEquals("HQ Tower", rows(openList()).first().name())
    }

    @Test
    fun editsNameManagerAndContact() {
        (Cloud.get().find("projectConfigs", "projectType", 1).getJSONObject("validationConditions")).apply {
            put("project_name", JSONObject(mapOf("min" to 6, "max" to 30)))
            put("leader_name", JSONObject(mapOf("min" to 2, "max" to 10)))
        }
        val screen = openSettings()
        screen.findViewById<View>(R.id.item_view_project_name).performClick()
        enter("HQ Tower")
        screen.findViewById<View>(R.id.item_view_project_manager).performClick()
        // One letter is below the manager's minimum of 2, so the stored leaderName stays as it was
        // and a toast is shown; the next entry retries with two letters.
        enter("L")
        assertEquals("the manager's own minimum (2) refuses one letter", "Admin", project(1000).getString("leaderName"))
        assertNotNull(ShadowToast.getTextOfLatestToast())
        enter("Li")
        screen.findViewById<View>(R.id.item_view_project_contact_info).performClick()
        enter("13700000000")
        val row = project(1000)
        // Region and detail were not edited and keep the seeded values.
        assertEquals(listOf("HQ Tower", "Li", "13700000000", "330100", "1 Light Street"),
            listOf("name", "leaderName", "leaderMobile", "regionLocationId", "detail").map { row.getString(it) })
        // The settings screen passes the new name back to its caller in the result's project_name
        // extra.
        val result = shadowOf(screen).resultIntent
        assertEquals("HQ Tower", result.getStringExtra("project_name"))
    }

    @Test
    fun refusesDeletingWithAWrongPassword() {
        val screen = openSettings()
        click(screen.findViewById(R.id.tvDelete))
        enter("not-the-password")
        // A wrong password leaves the project row in place, keeps the settings screen open and
        // shows a toast.
        assertNotNull(project(1000))
        assertTrue(!screen.isFinishing)
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }

    /**
     * Each listed project deleted with the user's password, the Me tab naming the project that becomes current; then
     * the start offers to create one, and the launcher shows the project created there.
     */
    @Test
    fun deletesEveryProjectWithThePasswordThenCreatesOneFromTheEmptyPage() {
        // The same launcher is kept so its Me tab can be read after each deletion.
        val me = meTab()
        val list = openListScreen(me).get()
        // Each pass deletes the current first row; the loop ends when the list shows no rows.
        while (rows(list).isNotEmpty()) {
            val name = rows(list)[0].name()
            val settings = openSettings(list)
            click(settings.findViewById(R.id.tvDelete))
            // After the accepted password a further AlertDialog appears, and its positive button
            // completes the deletion.
            enter("123456")
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertTrue(settings.isFinishing)
            assertEquals(null, Cloud.get().find("projects", "name", name))
            // The settings result is handed to the list by hand, as returning to it would; the
            // intent only has to name the screen.
            shadowOf(list).receiveResult(Intent(list, ProjectSettingActivity::class.java), shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
            // firstOrNull skips the check after the last deletion, when no project is left for the
            // row to name.
            Cloud.get().table("projects").firstOrNull()?.let { left ->
                assertEquals((left as JSONObject).getString("name"), me.projectRow().findViewById<TextView>(R.id.tv_item_sub_title).text.toString())
            }
        }
        LightingProjectManager.getInstance().e()
        // A fresh launcher starts with no project left, and it is expected to show the
        // empty-project dialog.
        val host = Robolectric.buildActivity(AreaHostActivity::class.java).setup().get()
        // Delayed UI tasks are run too, in several rounds, so start-up work scheduled for later
        // has run before the dialogs are searched.
        repeat(3) { idle(); ShadowLooper.runUiThreadTasksIncludingDelayedTasks() }
        // single fails unless exactly one showing EmptyProjectDialog belongs to this launcher,
        // which leaves out dialogs from the earlier host.
        val empty = ShadowDialog.getShownDialogs().filterIsInstance<EmptyProjectDialog>().single { it.ownerActivity === host && it.isShowing }
        // The dialog's operation button opens the type picker, and its first entry starts the
        // create screen from the launcher.
        click(empty.getOperationButton()!!)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.aci_parent))
        create(next(host, CreateProjectActivity::class.java), "Depot")
        repeat(3) { idle(); ShadowLooper.runUiThreadTasksIncludingDelayedTasks() }
        // Once the create screen has finished, the empty dialog must be gone and the launcher must
        // name the new project.
        assertTrue(!empty.isShowing)
        assertEquals("Depot", host.findViewById<TextView>(R.id.tv_project_name).text.toString())
    }
}
