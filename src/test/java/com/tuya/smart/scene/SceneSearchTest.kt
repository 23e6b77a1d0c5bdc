/*
 * Opens the scene search the way a user reaches it: from the search icon of the smart-scene folder
 * header in area 2111's scene list. The started intent is captured once, and each keyword gets a
 * fresh ManualAndSmartSearchActivity built from it. results() types the keyword, fires the search
 * action and lays the list out so rows bind. search() then reads the row titles and whether the
 * empty tips show. The paging test adds scenes to the Cloud scenes table after capturing the
 * intent, so a screen built afterwards searches the enlarged table.
 */
package com.tuya.smart.scene

import android.view.View
import com.alibaba.fastjson.JSONObject
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.homepage.ui.fragment.SceneListFragment
import com.tuya.smart.scene.folder.ui.ManualAndSmartFolderHeadFragment
import com.tuya.smart.scene.ui.activity.ManualAndSmartSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.cloud.Cloud
import unnamed.R

/** The scene search, opened from a folder header of the area's scene list, on the seeded scenes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class SceneSearchTest {

    /**
     * Same looper drain as in the other screen tests: fifteen idles with 20 ms sleeps, then a
     * final idle.
     */
    private fun settle() {
        repeat(15) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        ShadowLooper.idleMainLooper()
    }

    /** The search screen as the smart scenes' folder header opens it. */
    private fun openSmartSearch(): android.content.Intent {
        RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = SceneListFragment.newInstance(2111)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        settle()
        // The header is looked up by its container id in the scene list's child fragments; the
        // cast fails if the id holds another fragment.
        val header = list.childFragmentManager.findFragmentById(R.id.scene_smart_folder_head) as ManualAndSmartFolderHeadFragment
        header.requireView().findViewById<View>(R.id.iv_folder_search).performClick()
        // The search screen is not launched; its intent is returned so every search can start from
        // it.
        return shadowOf(host).nextStartedActivity
    }

    /** Types [keyword] into a fresh search screen and returns its result list, laid out. */
    private fun results(intent: android.content.Intent, keyword: String): RecyclerView {
        val screen = Robolectric.buildActivity(ManualAndSmartSearchActivity::class.java, intent).setup().get()
        settle()
        val input = screen.findViewById<EditText>(R.id.et_search)
        input.setText(keyword)
        // The search runs on the editor action, as from the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_scene_list)
        rows.measure(0, 0); rows.layout(0, 0, 360, 1000)
        return rows
    }

    /** The names of the scenes the search for [keyword] lists, and whether the empty tips show. */
    private fun search(intent: android.content.Intent, keyword: String): Pair<List<String>, Int> {
        val rows = results(intent, keyword)
        val screen = rows.context as ManualAndSmartSearchActivity
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_lighting_scene_title).text.toString() }
        // The second value is the empty tips' visibility: INVISIBLE when rows are listed, VISIBLE
        // when none match.
        return names to screen.findViewById<View>(R.id.tv_empty_tips).visibility
    }

    @Test
    fun searchesSmartScenesByName() {
        val intent = openSmartSearch()
        // The header opens the search with type 2 in the intent.
        assertEquals(2, intent.getIntExtra("type", -1))
        // The lowercase keyword "lobby" finds "Lobby Lights Off".
        assertEquals(listOf("Lobby Lights Off") to View.INVISIBLE, search(intent, "lobby"))
        // the manual scene "Meeting Mode" is not a smart scene, and nothing is named "garage"
        assertEquals(emptyList<String>() to View.VISIBLE, search(intent, "meeting"))
        assertEquals(emptyList<String>() to View.VISIBLE, search(intent, "garage"))
    }

    @Test
    fun pagesThroughTheScenesTwentyAtATime() {
        val intent = openSmartSearch()
        val scenes = Cloud.get().table("scenes")
        (0 until 25).forEach { scenes.add(smartScene("Hall $it")) }
        (0 until 3).forEach { scenes.add(smartScene("Gate $it")) }
        // the first twenty smart scenes hold no gate: the search goes on to the next page
        assertEquals(3, results(intent, "gate").adapter!!.itemCount)
        val halls = results(intent, "hall")
        // The first page yields 19 halls; its twentieth scene is not a hall. Scrolling to the end
        // loads the rest, giving 25.
        assertEquals(19, halls.adapter!!.itemCount)
        halls.scrollBy(0, 100000)
        settle()
        assertEquals(25, halls.adapter!!.itemCount)
    }

    /**
     * Builds a scene row whose fresh id serves as both id and ruleId, with gid 1000, ruleGenre 2
     * and enabled true.
     */
    private fun smartScene(name: String) = Cloud.get().nextId().toString().let {
        JSONObject(mapOf<String, Any>("id" to it, "ruleId" to it, "name" to name, "gid" to 1000, "ruleGenre" to 2, "enabled" to true))
    }
}
