/*
 * Walks a local sig-mesh scene from the scene grid to its task list, then adds, sends and deletes
 * dp actions. taskList opens the grid in a bare activity, clicks the scene tile's settings, checks
 * every device on the bound-devices screen, and builds the task list from the intent that screen
 * starts. addTemperature enters 123 for temp_value through the add screen. Sent values are read
 * from the device rows and saved ones from the scene's actions in Cloud.
 */
package com.tuya.smart.scene

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.homepage.ui.fragment.SceneListFragment
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.scene.edit.activity.ActionAddListActivity
import com.tuya.smart.scene.edit.activity.ActionEditListActivity
import com.tuya.smart.scene.main.activity.LocalSigMeshBoundDevicesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.cloud.Cloud
import unnamed.R
import android.view.ViewGroup

/** A local sig-mesh scene's dp actions, set from the task list that follows binding its devices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class LocalSceneActionsTest {

    /**
     * Sleeps between looper drains so that work done off the main thread has time to post back;
     * the last drain runs whatever the final sleep let through.
     */
    private fun settle() {
        repeat(15) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * A RecyclerView creates child rows only on layout, and a width of 360 matches the configured
     * screen width.
     */
    private fun rows(list: RecyclerView): RecyclerView = list.apply { measure(0, 0); layout(0, 0, 360, 1000) }

    /**
     * Scene 5003's action for the given device; first throws if the scene has no action for it.
     */
    private fun tubeAction(devId: String = "vdevsm1") = Cloud.get().find("scenes", "id", "5003").getJSONArray("actions")
        .map { it as JSONObject }.first { it.getString("entityId") == devId }

    private fun click(v: View) {
        // A click on a hidden or disabled view would pass silently, so both conditions are
        // asserted.
        assertTrue(v.isShown && v.isEnabled)
        v.performClick()
    }

    /** The meeting room's seeded local scene, from its tile's settings: its devices (the others chosen too) are bound and its task list opens. */
    private fun taskList(): ActionEditListActivity {
        RuntimeEnvironment.getApplication()
        TuyaHomeSdk.getDataInstance().getHomeBean(1000)
        // The scene_setting code is cached before the grid is built, since the tile's settings
        // control is clicked below.
        IdentityCacheManager.getInstance().setCache(hashSetOf("scene_setting"))
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val grid = SceneListFragment.newInstance(2112)
        // commitNow attaches the fragment at once, so its view exists before settle runs.
        caller.supportFragmentManager.beginTransaction().add(android.R.id.content, grid).commitNow()
        settle()
        val tiles = lists(grid.requireView()).single().let { rows(it) }
        // The tile is picked by its visible text, and first throws if no tile shows the scene's
        // name.
        click((0 until tiles.childCount).map { tiles.getChildAt(it) }.first { "Meeting Local Mode" in texts(it) }
            .findViewById(R.id.view_scene_setting))
        val devices = Robolectric.buildActivity(LocalSigMeshBoundDevicesActivity::class.java,
            shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        settle()
        rows(devices.findViewById(R.id.rv)).let { list ->
            (0 until list.childCount).filter { !devices.adapter!!.getData()[it].isChecked }.forEach { click(list.getChildAt(it)) }
        }
        click(devices.findViewById<TextView>(R.id.tv_sigMesh_bottom))
        settle()
        // The bottom button starts the task list, which is built here from that recorded intent.
        return Robolectric.buildActivity(ActionEditListActivity::class.java, shadowOf(devices).nextStartedActivity).setup().get()
    }

    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Joins the text of every TextView below v with spaces, so a row can be matched by a word
     * anywhere in it.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
        else -> ""
    }

    /** Picks temp_value in a function list and enters [value]. */
    private fun setTemperature(list: RecyclerView, value: String) {
        rows(list)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "temp_value" }.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText(value)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** From the task list: add, pick temp_value, enter 123, save. */
    private fun addTemperature(tasks: ActionEditListActivity): ActionAddListActivity {
        // The toolbar's last touchable TextView is its action button: add here, and save on the
        // add screen.
        tasks.toolBar.touchables.last { it is TextView }.performClick()
        val add = Robolectric.buildActivity(ActionAddListActivity::class.java,
            shadowOf(tasks).nextStartedActivityForResult.intent).setup().get()
        setTemperature(add.findViewById(R.id.scene_activity_action_add_rv), "123")
        add.toolBar.touchables.last { it is TextView }.performClick()
        // The save sends the value first, and the action is stored and the screen finished only
        // when every device takes it.
        settle()
        return add
    }

    @Test
    fun setsALocalScenesDpActionsSendsThemAndSaves() {
        val tasks = taskList()
        val list = tasks.findViewById<RecyclerView>(R.id.scene_activity_action_edit_rv)
        // the seeded action's two functions (switch and brightness) are listed
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.GONE, tasks.findViewById<View>(R.id.rl_empty).visibility)
        val add = addTemperature(tasks)
        assertTrue(add.isFinishing)
        // temp_value's 123 lands on the device under dp 23 and in the saved action's
        // executorProperty.
        assertEquals(123, Cloud.get().find("devices", "devId", "vdevsm1").getJSONObject("dps").getIntValue("23"))
        assertEquals(123, tubeAction().getJSONObject("executorProperty").getIntValue("23"))

        // Hands the add screen's result back to the task list, which then lists the new function
        // as a third row.
        shadowOf(tasks).receiveResult(add.intent, 4096, shadowOf(add).resultIntent)
        assertEquals(3, list.adapter!!.itemCount)

        // Swiping the new row open and deleting the function saves the task without it.
        rows(list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "temp_value" in texts(it) }
        // The row's first child holds the swipe menu as its second child, and the menu's first
        // button deletes.
        val menu = ((row as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
        menu.getChildAt(0).performClick()
        settle()
        assertFalse(tubeAction().getJSONObject("executorProperty").containsKey("23"))
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun everyBoundDevicesActionTakesTheValuesSentToIt() {
        // vdevsm2 is moved into area 2112, the grid's area, and set online, so it is bound and
        // sent to as well.
        Cloud.get().find("devices", "devId", "vdevsm2").apply { put("areaId", 2112); put("isOnline", true) }
        assertTrue(addTemperature(taskList()).isFinishing)
        for (devId in listOf("vdevsm1", "vdevsm2")) {
            assertEquals(123, Cloud.get().find("devices", "devId", devId).getJSONObject("dps").getIntValue("23"))
            assertEquals(123, tubeAction(devId).getJSONObject("executorProperty").getIntValue("23"))
        }
    }

    @Test
    fun aDeviceGoneOfflineShowsTheMeshMessageAndNothingIsSaved() {
        val tasks = taskList()
        // Set offline after the task list opens, so only the send at save time sees it.
        Cloud.get().find("devices", "devId", "vdevsm1").put("isOnline", false)
        val add = addTemperature(tasks)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ty_lamp_local_scene_mesh_off_line),
            ShadowToast.getTextOfLatestToast())
        // The add screen stays open and the action keeps no dp 23.
        assertFalse(add.isFinishing)
        assertFalse(tubeAction().getJSONObject("executorProperty").containsKey("23"))
    }
}
