package com.tuya.smart.lighting.project

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.view.ProjectManageActivity
import com.tuya.smart.lighting.project.view.ProjectSettingActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.cloud.Cloud
import unnamed.AreaHostActivity
import unnamed.LightingProjectManager
import unnamed.ProjectManagerImpl
import unnamed.R
import unnamed.UrlRouter

/** The project list and settings screens, opened from the "family_manage" route as the app opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ProjectScreensTest {

    @Before
    fun start() { // singletons outlive an earlier test's Application
        LightingProjectManager.getInstance().e()
        ProjectConfigCache.instance = null
        AreaConfigCache.instance = null
    }

    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    private fun project(id: Long): JSONObject = Cloud.get().find("projects", "homeId", id)

    private fun openList(): ProjectManageActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, "family_manage", Bundle())))
        val screen = Robolectric.buildActivity(ProjectManageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        return screen
    }

    private fun rows(screen: Activity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.rv_project_list)
        list.measure(0, 0); list.layout(0, 0, 360, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.name() = findViewById<TextView>(R.id.tv_project_list_item).text.toString()

    private fun openSettings(): ProjectSettingActivity {
        val list = openList()
        rows(list)[0].findViewById<View>(R.id.tv_project_list_item).performClick()
        val screen = Robolectric.buildActivity(ProjectSettingActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        idle()
        return screen
    }

    private fun dialogInput(): EditText {
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowDialog.getLatestDialog().window!!.decorView)!!
    }

    /** Types [text] into the open dialog and presses its confirm button. */
    private fun enter(text: String) {
        idle()
        dialogInput().setText(text)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun listsProjectsAndSwitchesToAnother() {
        ProjectManagerImpl().getProjectUseCaseFactory()!!.createProject(1, "Warehouse", "330100", "Lee", "13900000000", "2 Dock Road",
            object : IProjectDataCallback<ProjectBizBean> {
                override fun onSuccess(result: ProjectBizBean?) {}
                override fun onError(errorCode: String?, errorMsg: String?) {}
            })
        idle()
        val screen = openList()
        val rows = rows(screen)
        assertEquals(listOf("Bright Offices HQ", "Harbour Hotel", "Warehouse"), rows.map { it.name() })
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.iv_project_list_status).visibility)
        assertEquals(View.INVISIBLE, rows[2].findViewById<View>(R.id.iv_project_list_status).visibility)
        rows[2].findViewById<View>(R.id.iv_project_list_info).performClick()
        idle()
        val warehouse = Cloud.get().find("projects", "name", "Warehouse").getLongValue("homeId")
        assertEquals(warehouse, LightingProjectManager.getInstance().b())
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(AreaHostActivity::class.java.name, home.component!!.className)
        assertEquals("ty_lighting", home.getStringExtra("tab"))
        assertTrue(screen.isFinishing)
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
        enter("L")
        assertEquals("the manager's own minimum (2) refuses one letter", "Admin", project(1000).getString("leaderName"))
        assertNotNull(ShadowToast.getTextOfLatestToast())
        enter("Li")
        screen.findViewById<View>(R.id.item_view_project_contact_info).performClick()
        enter("13700000000")
        val row = project(1000)
        assertEquals(listOf("HQ Tower", "Li", "13700000000", "330100", "1 Light Street"),
            listOf("name", "leaderName", "leaderMobile", "regionLocationId", "detail").map { row.getString(it) })
        val result = shadowOf(screen).resultIntent
        assertEquals("HQ Tower", result.getStringExtra("project_name"))
    }

    @Test
    fun refusesDeletingWithAWrongPassword() {
        val screen = openSettings()
        screen.findViewById<View>(R.id.tvDelete).performClick()
        enter("not-the-password")
        assertNotNull(project(1000))
        assertTrue(!screen.isFinishing)
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }
}
