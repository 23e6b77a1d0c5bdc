/*
 * Adds device and group actions through the scene editor's picker chain. lobbyPicker clicks the
 * editor's device entry and walks three area pickers down to the lobby. addBrightness then checks
 * a row, confirms, and enters a bright_value on the function list that opens. One test creates a
 * schedule from the add dialog, saves it and runs it. The other edits a seeded scene, adds a
 * device and a group, and checks the order of the saved actions.
 */
package com.tuya.smart.scene

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.bean.scene.SceneFolderBean
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.scene.action.activity.ActionCreateListActivity
import com.tuya.smart.scene.action.activity.AreaSelectActivity
import com.tuya.smart.scene.action.activity.DevicesAndGroupActivity
import com.tuya.smart.scene.edit.activity.ScheduleAddActivity
import com.tuya.smart.scene.edit.activity.ScheduleEditActivity
import org.junit.Assert.assertEquals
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
import standin.cloud.Cloud
import unnamed.AddDeviceDialog
import unnamed.BaseActivity
import unnamed.R
import unnamed.SceneFolderViewModel
import unnamed.UrlRouter

/** Device and group actions added from the scene editor's entry: the area pickers, then the chosen area's devices and groups. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class SceneActionPickerTest {

    private fun settle() {
        // Sleeps between drains so that work finishing off the main thread can post back before
        // the next drain.
        repeat(15) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        ShadowLooper.idleMainLooper()
    }

    private fun click(v: View) {
        assertTrue(v.isShown && v.isEnabled)
        v.performClick()
    }

    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(list: RecyclerView): List<List<String>> {
        // Laid out 4000 tall so that every row gets a child view; each row is returned as the
        // texts inside it, in view order.
        list.measure(0, 0); list.layout(0, 0, 360, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Checks the row showing [name] on a picker page, confirms, and enters [value] for bright_value on the function list that opens. */
    private fun addBrightness(picker: DevicesAndGroupActivity, page: RecyclerView, name: String, value: String) {
        // A row's index among the laid-out children is its child index, because all rows fit in
        // the 4000 height.
        click(page.getChildAt(rows(page).indexOfFirst { name in it }))
        var parent: View = page
        // The confirm button sits outside the page list, so ancestors are climbed until one holds
        // it; reaching the root without finding it fails the cast.
        while (parent.findViewById<View>(R.id.tv_confirm) == null) parent = parent.parent as View
        click(parent.findViewById(R.id.tv_confirm))
        settle()
        val next = shadowOf(picker).nextStartedActivity
        // Confirming a row must start the function list.
        assertEquals(ActionCreateListActivity::class.java.name, next.component!!.className)
        val functions = Robolectric.buildActivity(ActionCreateListActivity::class.java, next).setup().get()
        val list = functions.findViewById<RecyclerView>(R.id.scene_activity_action_add_rv)
        rows(list)
        click((0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "bright_value" })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText(value)
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        settle()
        // Entering the value finishes the function list.
        assertTrue(functions.isFinishing)
    }

    /** The editor's device and group entry, through the area pickers to the lobby's devices and groups. */
    private fun lobbyPicker(editor: Activity): DevicesAndGroupActivity {
        click(editor.findViewById(R.id.tv_scene_schedule_add_device_action))
        var next = shadowOf(editor).nextStartedActivity
        // Each picker is built from the intent the previous screen started, and the lobby's picker
        // starts the devices and groups screen.
        for (area in listOf("Building A", "Floor 1", "Lobby")) {
            val areas = Robolectric.buildActivity(AreaSelectActivity::class.java, next).setup().get()
            settle()
            // Each area picker's window holds exactly one list; single throws otherwise.
            val list = lists(areas.window.decorView).single()
            click(list.getChildAt(rows(list).indexOfFirst { area in it }))
            settle()
            next = shadowOf(areas).nextStartedActivity
        }
        assertEquals(DevicesAndGroupActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(DevicesAndGroupActivity::class.java, next).setup().get().also { settle() }
    }

    private fun save(editor: BaseActivity) {
        // The toolbar's last touchable TextView is the save action.
        click(editor.toolBar.touchables.last { it is TextView })
        settle()
        assertTrue(editor.isFinishing)
    }

    /**
     * A schedule added from the area page's "+" (it has no id yet) lands in the folder the page has chosen and keeps a
     * device action; running it sets the device.
     */
    @Test
    fun aNewScheduleKeepsItsDeviceActionAndRunsIt() {
        RuntimeEnvironment.getApplication()
        TuyaHomeSdk.getDataInstance().getHomeBean(1000)
        IdentityCacheManager.getInstance().setCache(hashSetOf("scene_setting"))
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the folder the page's schedule folder header has chosen
        ViewModelProvider(page, ViewModelProvider.NewInstanceFactory()).get(SceneFolderViewModel::class.java)
            .getManualFolder().value = SceneFolderBean().apply { folderId = "7001" }
        // The 2111 passed here ends up as the saved schedule's areaId.
        val add = AddDeviceDialog(page, 2111).apply { show() }
        val rows = add.window!!.decorView.touchables.filterIsInstance<TextView>()
        // Only the touchable row reading the schedule-add string is clicked; single throws if none
        // or several match.
        click(rows.single { it.text == page.getString(R.string.scene_schedule_add) })
        val editor = Robolectric.buildActivity(ScheduleAddActivity::class.java, shadowOf(page).nextStartedActivityForResult.intent).setup().get()
        editor.findViewById<EditText>(R.id.et_scene_schedule_name).setText("Lobby Dim")
        val picker = lobbyPicker(editor)
        // The device page is the list that shows the lobby downlight, and the bright_value entered
        // on it becomes dp 22 below.
        addBrightness(picker, lists(picker.window.decorView).single { page -> rows(page).any { "Lobby Downlight" in it } }, "Lobby Downlight", "300")
        save(editor)
        val scene = Cloud.get().find("scenes", "name", "Lobby Dim")
        assertEquals(listOf(4, "7001", 2111L), listOf(scene.getIntValue("type"), scene.getString("folderId"), scene.getLongValue("areaId")))
        assertEquals(listOf("vdevo1"), scene.getJSONArray("actions").map { (it as JSONObject).getString("entityId") })
        // Runs the saved scene through the executeScene route, with its Cloud row turned into a
        // SceneBean.
        UrlRouter.execute(UrlRouter.makeBuilder(page, "executeScene", Bundle().apply {
            putSerializable("sceneBean", scene.toJavaObject(SceneBean::class.java))
        }, 4099))
        settle()
        // Running the scene sets the device's dp 22 to the entered 300.
        assertEquals(300, Cloud.get().find("devices", "devId", "vdevo1").getJSONObject("dps").getIntValue("22"))
    }

    @Test
    fun addsADeviceAndAGroupOfTheChosenAreaAsActionsAndTheEditorSavesBoth() {
        RuntimeEnvironment.getApplication()
        TuyaHomeSdk.getDataInstance().getHomeBean(1000)
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bundle = Bundle().apply {
            // The edit route gets the area, the scene id and the scene's bean built from its Cloud
            // row.
            putLong("areaId", 2111); putString("sceneId", "5002")
            putSerializable("sceneBean", Cloud.get().find("scenes", "id", "5002").toJavaObject(SceneBean::class.java))
        }
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "editScene", bundle, 4098))
        val editor = Robolectric.buildActivity(ScheduleEditActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        settle()
        val picker = lobbyPicker(editor)
        val pages = lists(picker.window.decorView)
        val devices = pages.single { page -> rows(page).any { "Lobby Downlight" in it } }
        // The groups page is the only other list; single fails if the window holds more.
        val groups = pages.single { it != devices }
        // the lobby's devices and groups only
        assertEquals(listOf("Lobby Downlight", "Lobby Switch"), rows(devices).map { it.first() })
        // A group row's first text can be empty, so the first non-empty one is taken as its name.
        assertEquals(listOf("Lobby Wi-Fi Lights (1)"), rows(groups).map { row -> row.first { it.isNotEmpty() } })

        addBrightness(picker, devices, "Lobby Downlight", "500")
        // The second child of the pb_scene strip switches from the device page to the group page.
        click((picker.findViewById<ViewGroup>(R.id.pb_scene).getChildAt(0) as ViewGroup).getChildAt(1))
        addBrightness(picker, groups, "Lobby Wi-Fi Lights (1)", "700")

        save(editor)
        val actions = Cloud.get().find("scenes", "id", "5002").getJSONArray("actions")
        // Actions are appended: the seeded vdevo1 action stays first, then the new device action,
        // then group 3001.
        assertEquals(listOf("vdevo1", "vdevo1", "3001"), actions.map { (it as JSONObject).getString("entityId") })
        assertEquals(500, actions.getJSONObject(1).getJSONObject("executorProperty").getIntValue("22"))
        // The group action is saved with the deviceGroupDpIssue executor and carries its own
        // value.
        assertEquals("deviceGroupDpIssue", actions.getJSONObject(2).getString("actionExecutor"))
        assertEquals(700, actions.getJSONObject(2).getJSONObject("executorProperty").getIntValue("22"))
    }
}
