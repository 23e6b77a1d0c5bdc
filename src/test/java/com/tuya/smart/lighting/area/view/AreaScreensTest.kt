package com.tuya.smart.lighting.area.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.baselib.widget.ItemToggleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import unnamed.R
import unnamed.UrlRouter

/** The area jobs, driven from their routes as the app opens them, against the cloud stand-in's store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AreaScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Routes [url] with project 1000 (and [areaId]) and returns the screen it starts. */
    private fun open(url: String, areaId: Long = 0, type: Int? = null): Intent {
        val bundle = Bundle().apply {
            putLong("project_id", 1000); putLong("current_area_id", areaId); type?.let { putInt("area_type", it) }
        }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, url, bundle)))
        return shadowOf(caller).nextStartedActivity
    }

    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } // the start loads the project off the main thread

    private fun rowNames(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 360, 2000)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    private fun addWithName(name: String, type: Int, areaId: Long = 0): AreaAddActivity {
        val screen = Robolectric.buildActivity(AreaAddActivity::class.java, open("add_area", areaId, type)).setup().get()
        idle()
        screen.findViewById<EditText>(R.id.et_input_verify).setText(name)
        idle()
        screen.findViewById<Button>(R.id.btn_area_next).performClick()
        idle()
        return screen
    }

    @Test
    fun listsTheSubAreas() {
        val screen = Robolectric.buildActivity(AreaManageActivity::class.java, open("area_manage")).setup().get()
        idle()
        assertTrue(rowNames(screen.findViewById(R.id.rv_area_list)).contains("Building A"))
    }

    @Test
    fun addsAnAreaAChildAndAParent() {
        addWithName("Building B", 1)
        assertNotNull(Cloud.get().find("areas", "name", "Building B"))
        addWithName("Floor 3", 2, 2001)
        assertEquals(2001L, Cloud.get().find("areas", "name", "Floor 3").getLongValue("parentAreaId"))
        addWithName("Campus", 4, 2011)
        val campus = Cloud.get().find("areas", "name", "Campus")
        assertEquals(campus.getLongValue("areaId"), Cloud.get().find("areas", "areaId", 2011L).getLongValue("parentAreaId"))
    }

    @Test
    fun refusesAnEmptyOrTooLongName() {
        val screen = addWithName("x", 1)
        val input = screen.findViewById<EditText>(R.id.et_input_verify)
        input.setText("")
        idle()
        val error = screen.findViewById<TextView>(R.id.tv_input_verify_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertFalse(screen.findViewById<Button>(R.id.btn_area_next).isEnabled)
        input.setText("n".repeat(51))
        idle()
        assertEquals(View.VISIBLE, error.visibility)
        assertNull(Cloud.get().find("areas", "name", "n".repeat(51)))
    }

    private fun editScreen(areaId: Long): AreaEditActivity {
        val screen = Robolectric.buildActivity(AreaEditActivity::class.java, open("edit_area", areaId)).setup().get()
        idle()
        return screen
    }

    @Test
    fun editsTheFlags() {
        val screen = editScreen(2111)
        (screen.findViewById<ItemToggleView>(R.id.itv_edit_area_collection)).setChecked(true)
        idle()
        screen.findViewById<ItemToggleView>(R.id.itv_edit_area_quick_control).setChecked(false)
        idle()
        val row = Cloud.get().find("areas", "areaId", 2111L)
        assertEquals(1, row.getIntValue("collectionStatus"))
        assertEquals(0, row.getIntValue("quickSwitchStatus"))
    }

    @Test
    fun deletesAfterConfirming() {
        val screen = editScreen(2111)
        screen.findViewById<TextView>(R.id.tv_edit_area_delete).performClick()
        idle()
        assertNotNull(Cloud.get().find("areas", "areaId", 2111L))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(Cloud.get().find("areas", "areaId", 2111L))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFailedSaveShowsTheCloudsMessage() {
        Cloud.get().table("areas").clear()
        addWithName("Floor 9", 2, 2001)
        assertNull(Cloud.get().find("areas", "name", "Floor 9"))
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }
}
