package com.tuya.smart.scene

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.homepage.ui.fragment.SceneListFragment
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.cloud.Cloud
import unnamed.R

/** The scene jobs, from the screens as the app opens them, on the cloud stand-in's seeded scenes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class SceneJobsTest {

    private fun settle() {
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        ShadowLooper.idleMainLooper()
    }

    /** The scene grid of [areaId] as an area page shows it, with its tiles laid out. */
    private fun sceneGrid(areaId: Long): RecyclerView {
        RuntimeEnvironment.getApplication()
        IdentityCacheManager.getInstance().setCache(hashSetOf("SMART_ONE_CLICK_GO", "scene_setting"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SceneListFragment.newInstance(areaId)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        val swipe = fragment.requireView().findViewById<ViewGroup>(R.id.swipe_layout_scene_list)
        val list = (0 until swipe.childCount).map { swipe.getChildAt(it) }.first { it is RecyclerView } as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 360, 2000)
        return list
    }

    private fun tileNames(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_lighting_scene_title).text.toString() }

    @Test
    fun listsAnAreasScenesAndRunsOne() {
        val list = sceneGrid(2112)
        assertEquals(listOf("Meeting Mode"), tileNames(list))
        list.getChildAt(0).findViewById<android.view.View>(R.id.root_view).performClick()
        settle()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.scene_executed), ShadowToast.getTextOfLatestToast())
        assertEquals(600, Cloud.get().find("groups", "id", 3003L).getJSONObject("dps").getIntValue("22"))
    }
}
