package com.tuya.smart.lighting.group

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.lighting.homepage.group.management.view.GroupManagementActivity
import com.tuya.smart.lighting.homepage.ui.fragment.GroupListFragment
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.uispecs.component.dragview.OnItemChangeListener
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
import standin.cloud.Cloud
import unnamed.R
import unnamed.UrlRouter

/** The group jobs, from the screens as the app opens them, against the cloud stand-in's store (area 2112 holds pack 4001). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GroupScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = ShadowLooper.idleMainLooper()

    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 360, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    private fun addPack(name: String) = JSONObject().apply {
        put("groupPackId", Cloud.get().nextId()); put("name", name); put("gid", 1000); put("areaId", 2112)
        put("groupIds", JSONArray()); put("displayOrder", Cloud.get().table("groupPacks").size)
        Cloud.get().table("groupPacks").add(this)
    }

    /** The area page's group tab, with the bundle the area page hands it. */
    private fun groupList(): Pair<AppCompatActivity, GroupListFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = GroupListFragment.newInstance().apply { arguments = Bundle().apply { putLong("areaId", 2112) } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return host to fragment
    }

    private fun tap(list: RecyclerView, position: Int, x: Float, long: Boolean = false) {
        val row = list.getChildAt(position)
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        if (long) ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + if (long) 1000 else 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun listsTheGroupsOfAnArea() {
        val (_, fragment) = groupList()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_recycler_view)
        assertEquals(listOf("Meeting Room Pack"), rows(list))
    }

    /** Batch edit: select the second pack, move it to the top, save; the cloud keeps the new order. */
    @Test
    fun batchEditMovesASelectedGroupToTheTop() {
        IdentityCacheManager.getInstance().setCache(hashSetOf("GROUP_LIST_SORT"))
        addPack("Second Pack")
        val (host, fragment) = groupList()
        fragment.requireView().findViewById<View>(R.id.iv_edit).performClick()
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(GroupManagementActivity::class.java, intent).setup().get()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.rv_drag_view)
        assertEquals(listOf("Meeting Room Pack", "Second Pack"), rows(list))
        tap(list, 1, 20f)
        screen.findViewById<View>(R.id.ll_manager).performClick()
        idle()
        assertEquals(listOf("Second Pack", "Meeting Room Pack"), rows(list))
        save(screen)
        assertEquals(0, Cloud.get().find("groupPacks", "name", "Second Pack").getIntValue("displayOrder"))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    private fun save(screen: Activity) {
        val bar = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it is TextView && it.text == screen.getString(R.string.finish) }.performClick()
        idle()
    }
}
