/*
 * Edits a scene's schedule through the editScene route. Each follow-on screen is built from the
 * intent its caller started, and results are handed back by hand with receiveResult, because
 * Robolectric records started activities instead of launching them. The first test adds a special
 * day, rejects a blank name and checks the saved row. The second walks three levels of area
 * pickers, chooses a scene as an action, saves it, and runs the edited scene to show the chosen
 * scene's effect reaches the store.
 */
package com.tuya.smart.scene

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.scene.action.activity.ActionSmartManualActivity
import com.tuya.smart.scene.action.activity.AreaSelectActivity
import com.tuya.smart.scene.edit.activity.ScheduleEditActivity
import com.tuya.smart.scene.edit.activity.SpecialDayActivity
import com.tuya.smart.uispecs.component.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.cloud.Cloud
import unnamed.BaseActivity
import unnamed.R
import unnamed.UrlRouter

/** Schedules edited with their special days, and scenes chosen as actions, from where the app opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ScheduleJobsTest {

    /**
     * Drains the main looper fifteen times with 20 ms sleeps, so results posted from other threads
     * land before assertions.
     */
    private fun settle() {
        repeat(15) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        ShadowLooper.idleMainLooper()
    }

    /** The screen a route opens from a caller, as the app starts it (the current project loaded). */
    private fun <T : Activity> open(route: String, bundle: Bundle, type: Class<T>): T {
        RuntimeEnvironment.getApplication()
        // The current project, home 1000, is loaded before the route runs, as it is when the app
        // starts.
        TuyaHomeSdk.getDataInstance().getHomeBean(1000)
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, route, bundle, 4098))
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        // Checks that the route resolved to the expected screen, so a wrong route fails here
        // rather than at setup.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /**
     * The scene is passed three ways: area 2011, its id, and the full bean read from the store.
     */
    private fun editScene(id: String) = open("editScene", Bundle().apply {
        putLong("areaId", 2011); putString("sceneId", id)
        putSerializable("sceneBean", Cloud.get().find("scenes", "id", id).toJavaObject(SceneBean::class.java))
    }, ScheduleEditActivity::class.java)

    private fun save(screen: BaseActivity) {
        // The save action is the last TextView among the toolbar's touchables; settle lets the
        // write finish.
        screen.toolBar.touchables.last { it is TextView }.performClick()
        settle()
    }

    /**
     * Collects every TextView under v, depth first in child order; views that are neither
     * TextViews nor ViewGroups add nothing.
     */
    private fun rows(v: View): List<View> = when {
        v is TextView -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun editsAScheduleAndChoosesASpecialDay() {
        val editor = editScene("5001")
        assertEquals("Meeting Mode", editor.findViewById<EditText>(R.id.et_scene_schedule_name).text.toString())
        editor.findViewById<View>(R.id.tv_scene_schedule_add_day).performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        val day = Robolectric.buildActivity(SpecialDayActivity::class.java, started.intent).setup().get()
        listOf(R.id.np_year to 2099, R.id.np_month to 3, R.id.np_day to 4).forEach { (id, v) ->
            val picker = day.findViewById<NumberPicker>(id)
            val old = picker.value
            picker.value = v
            shadowOf(picker).onValueChangeListener.onValueChange(picker, old, v) // as a user turns it
        }
        // Clicks the enable row before saving; the stored day then carries trigger "1".
        day.findViewById<View>(R.id.ll_enable).performClick()
        save(day)
        // Hands the day screen's result to the editor under the intent it was started with, as the
        // framework would on return.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(day).resultIntent)
        val days = editor.findViewById<RecyclerView>(R.id.rv_scene_schedule_days)
        days.measure(0, 0); days.layout(0, 0, 360, 400)
        // The editor shows the day as yyyy-MM-dd, while the store keeps it as yyyyMMdd.
        assertEquals("2099-03-04", days.getChildAt(0).findViewById<TextView>(R.id.tv_special_day).text.toString())
        // a blank name is refused and the scene keeps its own
        val name = editor.findViewById<EditText>(R.id.et_scene_schedule_name)
        // A name of spaces only counts as blank.
        name.setText("  ")
        save(editor)
        assertEquals("a scene needs a name", ShadowToast.getTextOfLatestToast())
        // The refused save leaves the stored name unchanged.
        assertEquals("Meeting Mode", Cloud.get().find("scenes", "id", "5001").getString("name"))
        name.setText("Meeting Mode")
        save(editor)
        assertTrue(editor.isFinishing)
        val row = Cloud.get().find("scenes", "id", "5001")
        // The saved row has type 5 and keeps its special days under extraInfo.specialDays.
        assertEquals(5, row.getIntValue("type"))
        assertEquals("[{\"date\":\"20990304\",\"trigger\":\"1\"}]", row.getJSONObject("extraInfo").getJSONArray("specialDays").toJSONString())
    }

    @Test
    fun choosesAnAreasSceneAsAnAction() {
        val editor = editScene("5002")
        editor.findViewById<View>(R.id.tv_scene_schedule_add_action).performClick()
        var next: Intent = shadowOf(editor).nextStartedActivity
        // Each area pick starts the next screen, and its intent carries into the next round of the
        // loop.
        for (area in listOf("Building A", "Floor 1", "Meeting Room")) {
            val picker = Robolectric.buildActivity(AreaSelectActivity::class.java, next).setup().get()
            settle()
            val list = rows(picker.window.decorView).first { it is TextView && it.text.toString() == area }
            var row = list
            // Climbs from the matched TextView to the row whose parent is the RecyclerView, so the
            // click lands on the item view.
            while (row.parent !is RecyclerView) row = row.parent as View
            row.performClick()
            settle()
            next = shadowOf(picker).nextStartedActivity
        }
        val chooser = Robolectric.buildActivity(ActionSmartManualActivity::class.java, next).setup().get()
        settle()
        val scenes = chooser.findViewById<ListView>(R.id.lv_scene_schedule_scenes)
        assertEquals("Meeting Mode", scenes.adapter.getItem(0))
        // Checks the first scene; save() then takes the toolbar's last TextView on the chooser
        // too.
        scenes.setItemChecked(0, true)
        save(chooser)
        assertTrue(chooser.isFinishing)
        // The stored actions keep the existing device action vdevo1 first and add the chosen scene
        // second.
        save(editor)
        val actions = Cloud.get().find("scenes", "id", "5002").getJSONArray("actions")
        assertEquals("vdevo1", actions.getJSONObject(0).getString("entityId"))
        assertEquals("5001", actions.getJSONObject(1).getString("entityId"))
        assertEquals("ruleTrigger", actions.getJSONObject(1).getString("actionExecutor"))
        // The scene action records Meeting Room's area, 2112, and runs the rule through
        // "ruleTrigger".
        assertEquals("2112", actions.getJSONObject(1).getString("areaId"))
        // running the scene runs the one it names: the meeting room's mesh group takes Meeting Mode's brightness
        val run = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(run, "executeScene", Bundle().apply {
            putSerializable("sceneBean", Cloud.get().find("scenes", "id", "5002").toJavaObject(SceneBean::class.java))
        }, 4099))
        settle()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.scene_executed), ShadowToast.getTextOfLatestToast())
        // Group 3003's dp "22" reads 600, the same value as running Meeting Mode directly.
        assertEquals(600, Cloud.get().find("groups", "id", 3003L).getJSONObject("dps").getIntValue("22"))
    }
}
