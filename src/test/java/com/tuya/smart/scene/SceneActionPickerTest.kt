package com.tuya.smart.scene

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.action.activity.ActionCreateListActivity
import com.tuya.smart.scene.action.activity.AreaSelectActivity
import com.tuya.smart.scene.action.activity.DevicesAndGroupActivity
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

/** Picking the area of a scene action: the sub-areas of an area, then the device/group picker of a leaf area. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class SceneActionPickerTest {

    private fun settle() {
        repeat(15) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        ShadowLooper.idleMainLooper()
    }

    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(list: RecyclerView): List<List<String>> {
        list.measure(0, 0); list.layout(0, 0, 360, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsSubAreasAndOpensTheDevicePickerOfALeafArea() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, AreaSelectActivity::class.java)
            .putExtra("areaId", "2011").putExtra("source", 1).putExtra("extra_scene_id", "s1")
        val activity = Robolectric.buildActivity(AreaSelectActivity::class.java, intent).setup().get()
        settle()
        val list = lists(activity.window.decorView).single()
        val rows = rows(list)
        assertTrue(rows.toString(), rows[0].contains("Lobby") && rows[1].contains("Meeting Room"))
        assertEquals(2, rows.size)

        list.getChildAt(0).performClick()
        settle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DevicesAndGroupActivity::class.java.name, next.component!!.className)
        assertEquals("2111", next.getStringExtra("areaId"))
        assertEquals("s1", next.getStringExtra("extra_scene_id"))
    }

    @Test
    fun listsDevicesAndGroupsAndOpensTheActionListOfTheCheckedDevice() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DevicesAndGroupActivity::class.java).putExtra("areaId", "2111").putExtra("extra_scene_id", "s1")
        val activity = Robolectric.buildActivity(DevicesAndGroupActivity::class.java, intent).setup().get()
        settle()
        val pages = lists(activity.window.decorView).associateWith { rows(it) }
        assertEquals(2, pages.size)
        val (devices, deviceRows) = pages.entries.single { (_, r) -> r.any { "Lobby Downlight" in it } }
        val groupRows = pages.getValue(pages.keys.single { it != devices })
        assertTrue(deviceRows.none { "Lobby Wi-Fi Lights (1)" in it })
        assertTrue(groupRows.toString(), groupRows.any { "Lobby Wi-Fi Lights (1)" in it })

        devices.getChildAt(deviceRows.indexOfFirst { "Lobby Downlight" in it }).performClick()
        var page: View = devices
        while (page.findViewById<View>(unnamed.R.id.tv_confirm) == null) page = page.parent as View
        page.findViewById<View>(unnamed.R.id.tv_confirm).performClick()
        settle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ActionCreateListActivity::class.java.name, next.component!!.className)
        assertEquals("vdevo1", next.getStringExtra("extra_entity_id"))
        assertEquals(1, next.getIntExtra("extra_executor_type", 0))
    }
}
