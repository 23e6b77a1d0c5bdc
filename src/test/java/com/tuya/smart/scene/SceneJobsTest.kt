/*
 * Drives the scene screens the way the app reaches them: fragments are added to a bare
 * FragmentActivity, and routes run through UrlRouter. Each test checks the result on screen and
 * also in the Cloud tables that the screens write to. Every test builds its own host activity and
 * calls settle() after each step that starts asynchronous work, so results posted back to the main
 * thread arrive before the assertions read them. RecyclerViews are measured and laid out by hand
 * so their rows are bound and can be read. The helpers sceneGrid, pick and run wrap three entry
 * points: an area's scene grid, the special-day date pickers, and the executeScene route.
 */
package com.tuya.smart.scene

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.homepage.ui.fragment.SceneListFragment
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.scene.edit.activity.SpecialDayActivity
import com.tuya.smart.scene.folder.ui.ManualAndSmartFolderHeadFragment
import com.tuya.smart.scene.folder.ui.SelectFolderDialogFragment
import com.tuya.smart.scene.main.activity.LocalSigMeshBoundDevicesActivity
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
import unnamed.R
import unnamed.UrlRouter
import android.app.Activity
import android.view.View
import android.os.Bundle
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import java.util.Calendar
import org.robolectric.annotation.GraphicsMode
import com.tuya.smart.scene.ui.widget.FolderTextView
import android.text.TextUtils

/** The scene jobs, from the screens as the app opens them, on the cloud stand-in's seeded scenes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class SceneJobsTest {

    /**
     * Runs the main looper fifteen times with a 20 ms sleep between runs, about 300 ms of wall
     * time. Work on other threads can finish and post back during the sleeps, and the final idle
     * drains whatever the last sleep let in.
     */
    private fun settle() {
        repeat(15) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        ShadowLooper.idleMainLooper()
    }

    /** The scene grid of [areaId] as an area page shows it, with its tiles laid out. */
    private fun sceneGrid(areaId: Long): RecyclerView {
        // Called only for its side effect, so the application exists before any SDK call; the
        // returned value is discarded.
        RuntimeEnvironment.getApplication()
        // Seeds the identity cache with the two keys the grid is tested under. The cache is
        // reached through getInstance, so the set stays in place for later code in the same
        // process.
        IdentityCacheManager.getInstance().setCache(hashSetOf("SMART_ONE_CLICK_GO", "scene_setting"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SceneListFragment.newInstance(areaId)
        // commitNow attaches the fragment synchronously, so requireView works once settle has
        // drained the loads.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        val swipe = fragment.requireView().findViewById<ViewGroup>(R.id.swipe_layout_scene_list)
        // The RecyclerView is found by type among the swipe layout's direct children; first throws
        // NoSuchElementException if there is none.
        val list = (0 until swipe.childCount).map { swipe.getChildAt(it) }.first { it is RecyclerView } as RecyclerView
        // measure(0, 0) passes UNSPECIFIED specs, and the 2000 px tall layout leaves room for
        // every seeded tile, so childCount counts all tiles, not just those on a 640dp screen.
        list.measure(0, 0); list.layout(0, 0, 360, 2000)
        return list
    }

    /** Turns the year, month and day pickers as a user does: each picker's listener hears of the change. */
    private fun pick(screen: Activity, vararg values: Int) =
        listOf(R.id.np_year, R.id.np_month, R.id.np_day).zip(values.toList()).forEach { (id, v) ->
            val picker = screen.findViewById<NumberPicker>(id)
            // The old value is kept so the listener can be told about the change from old to new,
            // as it would be on a user's turn.
            val old = picker.value
            picker.value = v
            // The listener recorded by the shadow is called directly with the old and new values.
            // zip stops at the shorter list, so passing fewer than three values turns only the
            // first pickers.
            shadowOf(picker).onValueChangeListener.onValueChange(picker, old, v)
        }

    /**
     * Reads the titles of the bound children in layout order; a tile not laid out is not counted.
     */
    private fun tileNames(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_lighting_scene_title).text.toString() }

    @Test
    fun listsAnAreasScenesAndRunsOne() {
        // Area 2112 is expected to hold exactly these two scenes, in this order.
        val list = sceneGrid(2112)
        assertEquals(listOf("Meeting Mode", "Meeting Local Mode"), tileNames(list))
        list.getChildAt(0).findViewById<View>(R.id.root_view).performClick()
        settle()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.scene_executed), ShadowToast.getTextOfLatestToast())
        // The run must reach the store: group 3003's dp "22" reads 600 after Meeting Mode runs.
        assertEquals(600, Cloud.get().find("groups", "id", 3003L).getJSONObject("dps").getIntValue("22"))
    }

    /**
     * Starts executeScene with the scene serialized under "sceneBean" and returns the latest toast
     * text, or null if no toast was shown. assertTrue fails if the router does not handle the
     * route.
     */
    private fun run(scene: SceneBean): String? {
        RuntimeEnvironment.getApplication()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bundle = Bundle().apply { putSerializable("sceneBean", scene) }
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, "executeScene", bundle, 4099)))
        settle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aSceneWithNoActionsAndAFailedRunShowTheError() {
        // The bean carries only id and ruleId 5001, so it has no actions, and the run reports that
        // instead of executing.
        assertEquals("no action can execute", run(SceneBean().apply { id = "5001"; ruleId = "5001" }))
        // The full scene is read before its row is deleted, so the second run carries a complete
        // bean for a scene the store no longer holds.
        val gone = Cloud.get().find("scenes", "id", "5001").toJavaObject(SceneBean::class.java)
        Cloud.get().table("scenes").remove(Cloud.get().find("scenes", "id", "5001"))
        assertEquals("scene 5001 not found", run(gone))
    }

    @Test
    fun addsAnEnabledSpecialDayAndRefusesADuplicate() {
        RuntimeEnvironment.getApplication()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The existing list is passed as a JSON string; it already holds 20990101, with trigger
        // "0".
        val bundle = Bundle().apply { putString("special_days", "[{\"date\":\"20990101\",\"trigger\":\"0\"}]") }
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "scene_special_day", bundle, 7))
        // Robolectric records the started intent instead of launching it, so the screen is built
        // from that intent.
        val started = shadowOf(caller).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(SpecialDayActivity::class.java, started.intent).setup().get()
        // Calendar.MONTH is zero-based, hence the +1 when comparing with the month picker, which
        // opens on today's date.
        val today = Calendar.getInstance()
        assertEquals(listOf(today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)),
            listOf(R.id.np_month, R.id.np_day).map { screen.findViewById<NumberPicker>(it).value })
        pick(screen, 2099, 1, 1)
        // The save action is taken to be the last TextView among the toolbar's touchables.
        screen.toolBar.touchables.last { it is TextView }.performClick()
        // Picking 2099-01-01, which is already in the list, is refused with a toast, and the
        // screen stays open.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.scene_special_day_duplicate), ShadowToast.getTextOfLatestToast())
        pick(screen, 2099, 1, 2)
        screen.toolBar.touchables.last { it is TextView }.performClick()
        // A new date, 2099-01-02, is accepted and the screen closes.
        assertTrue(screen.isFinishing)
        // The result carries the day as yyyyMMdd with trigger "1", even though the enable switch
        // was never touched.
        assertEquals("{\"date\":\"20990102\",\"trigger\":\"1\"}", shadowOf(screen).resultIntent.getStringExtra("special_day"))
    }

    @Test
    fun picksAFolderAndTheHeaderShowsIt() {
        RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val header = ManualAndSmartFolderHeadFragment.newInstance(1, arrayListOf(), true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, header).commitNow()
        settle()
        val name = header.requireView().findViewById<TextView>(R.id.iv_folder_name)
        // With no folder chosen yet, the header shows the ty_lamp_linkage_all label.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ty_lamp_linkage_all), name.text.toString())
        name.performClick()
        settle()
        // The folder dialog is shown as the header's first child fragment.
        val dialog = header.childFragmentManager.fragments.first() as SelectFolderDialogFragment
        val list = dialog.requireDialog().findViewById<RecyclerView>(R.id.list)
        list.measure(0, 0); list.layout(0, 0, 360, 600)
        val tiles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text) }
        // Row 1 is the folder, and its title has the scene count appended in parentheses.
        assertEquals("Office Hours(1)", tiles[1].text.toString())
        tiles[1].performClick()
        settle()
        assertEquals("Office Hours", name.text.toString())
        // Once a folder is chosen, the header shows the name and the "(1)" count in two separate
        // views.
        assertEquals("(1)", header.requireView().findViewById<TextView>(R.id.iv_folder_number).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFolderNameCutToFitANarrowTileKeepsItsCount() {
        val tile = FolderTextView(RuntimeEnvironment.getApplication())
        tile.maxLines = 2; tile.ellipsize = TextUtils.TruncateAt.END; tile.text = "Lamps of the hall(12)"
        tile.layoutParams = ViewGroup.LayoutParams(30, ViewGroup.LayoutParams.WRAP_CONTENT)
        tile.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY), 0)
        // The ellipsis replaces the name but keeps the trailing "(12)" count, so the count stays
        // readable on a narrow tile.
        assertEquals("...(12)", tile.text.toString())
    }

    @Test
    fun theSeededLocalScenesTileOpensItsBoundDevicesAndRunsItOverTheMesh() {
        RuntimeEnvironment.getApplication()
        TuyaHomeSdk.getDataInstance().getHomeBean(1000) // the current project, as the home page loads it
        val list = sceneGrid(2112)
        // The tile is found by its title rather than by a fixed position.
        val tile = list.getChildAt(tileNames(list).indexOf("Meeting Local Mode"))
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.tv_lighting_scene_local_sigmesh_scene).visibility)
        // Only the local sig-mesh scene shows the local badge; tile 0, Meeting Mode, hides it.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.tv_lighting_scene_local_sigmesh_scene).visibility)
        // The view must be shown and enabled before the click, so a click on a hidden or disabled
        // view cannot pass unnoticed.
        tile.findViewById<View>(R.id.view_scene_setting).let { assertTrue(it.isShown && it.isEnabled); it.performClick() }
        val host = (list.context as FragmentActivity)
        val screen = Robolectric.buildActivity(LocalSigMeshBoundDevicesActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        settle()
        val devices = screen.findViewById<RecyclerView>(R.id.rv)
        devices.measure(0, 0); devices.layout(0, 0, 360, 1000)
        assertEquals(listOf("Meeting Tube Light"), (0 until devices.childCount).map {
            devices.getChildAt(it).findViewById<TextView>(R.id.tv_local_mesh_dev_name).text.toString() })
        // the device acting in the scene starts chosen
        assertEquals(listOf("vdevsm1"), screen.selectedDevIds)

        // Scene 5003's first action in the store is changed to 123, so the device value after the
        // run shows the run used the current scene data.
        Cloud.get().find("scenes", "id", "5003").getJSONArray("actions").getJSONObject(0).getJSONObject("executorProperty").put("22", 123)
        tile.findViewById<View>(R.id.root_view).let { assertTrue(it.isShown && it.isEnabled); it.performClick() }
        settle()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.scene_executed), ShadowToast.getTextOfLatestToast())
        // The mesh run writes the value into vdevsm1's dps.
        assertEquals(123, Cloud.get().find("devices", "devId", "vdevsm1").getJSONObject("dps").getIntValue("22"))
    }
}
