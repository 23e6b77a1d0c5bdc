/*
 * Covers the area's group list, the batch-sort screen and the group and pack "more" pages. Each
 * test drives real screens with Robolectric and checks Cloud's tables, dialogs and toasts.
 * GroupListFragment is hosted in a plain AppCompatActivity with the areaId argument. The sort
 * screen is built from the intent the list's edit button starts, and the panels come from
 * UrlRouter, MoreActivityLauncher or a direct intent. State is shared through Cloud,
 * IdentityCacheManager's permission cache and GroupPackCache.groupPacks. Permissions must be set
 * before a screen is built, because that is when the screen applies them.
 */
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
import android.app.AlertDialog
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPanelActivity
import com.tuya.smart.lighting.sdk.bean.GroupPackBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.GroupManagementViewModel
import unnamed.GroupPackCache
import unnamed.MoreActivityLauncher
import unnamed.R
import unnamed.UrlRouter

/** The group jobs, from the screens as the app opens them, against the cloud stand-in's store (area 2112 holds pack 4001). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GroupScreensTest {
    /**
     * Used as the Context for the explicit intent to the group panel.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = ShadowLooper.idleMainLooper()

    /**
     * Returns each laid-out row's tv_name text; a row without tv_name throws.
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 360, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    /**
     * Appends a pack to area 2112 with no groups. Its displayOrder is the number of packs before
     * it, so it sorts last: with pack 4001 already there it gets 1. apply returns the very object
     * stored, so a test can later remove that exact entry.
     */
    private fun addPack(name: String) = JSONObject().apply {
        put("groupPackId", Cloud.get().nextId()); put("name", name); put("gid", 1000); put("areaId", 2112)
        put("groupIds", JSONArray()); put("displayOrder", Cloud.get().table("groupPacks").size)
        Cloud.get().table("groupPacks").add(this)
    }

    /** The area page's group tab, with the bundle the area page hands it. */
    private fun groupList(): Pair<AppCompatActivity, GroupListFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The arguments must be set before the fragment is added, as the area page does, since the
        // fragment reads areaId when it loads.
        val fragment = GroupListFragment.newInstance().apply { arguments = Bundle().apply { putLong("areaId", 2112) } }
        // commitNow attaches the fragment at once, so requireView works right after the looper is
        // idled.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return host to fragment
    }

    /**
     * Sends a down/up pair at x and the vertical centre of the child at `position`, in list
     * coordinates; rows() must have laid the list out first, or getChildAt returns null.
     */
    private fun tap(list: RecyclerView, position: Int, x: Float, long: Boolean = false) {
        val row = list.getChildAt(position)
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // For a long press, the looper clock is advanced by a second between down and up, so timed
        // long-press callbacks fire while the finger is still down.
        if (long) ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + if (long) 1000 else 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun listsTheGroupsOfAnArea() {
        val (_, fragment) = groupList()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_recycler_view)
        // Area 2112 starts with exactly one pack.
        assertEquals(listOf("Meeting Room Pack"), rows(list))
    }

    /** Batch edit: select the second pack and move it to the top, drag the first below it again, save the order. */
    @Test
    fun batchEditMovesAndDragsGroupsAndSavesTheOrder() {
        // GROUP_LIST_SORT is the only permission held; the edit button and sort screen are used
        // under it.
        IdentityCacheManager.getInstance().setCache(hashSetOf("GROUP_LIST_SORT"))
        // Added before the fragment loads, so the list and the sort screen both show two packs.
        addPack("Second Pack")
        val (host, fragment) = groupList()
        fragment.requireView().findViewById<View>(R.id.iv_edit).performClick()
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(GroupManagementActivity::class.java, intent).setup().get()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.rv_drag_view)
        assertEquals(listOf("Meeting Room Pack", "Second Pack"), rows(list))
        // Tapping near the left edge of the second row selects it for ll_manager.
        tap(list, 1, 20f)
        // ll_manager moves the selected pack to the top, as the next assertion shows.
        screen.findViewById<View>(R.id.ll_manager).performClick()
        idle()
        assertEquals(listOf("Second Pack", "Meeting Room Pack"), rows(list))
        // The long press starts a drag; the move itself is applied by calling the adapter's
        // OnItemChangeListener directly, which restores the original order.
        tap(list, 0, 20f, long = true)
        (list.adapter as OnItemChangeListener).onItemMove(0, 1)
        assertEquals(listOf("Meeting Room Pack", "Second Pack"), rows(list))
        save(screen)
        // After the drag Second Pack is back in second place, so the saved displayOrder is 1.
        assertEquals(1, Cloud.get().find("groupPacks", "name", "Second Pack").getIntValue("displayOrder"))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** A failed save: the moved pack is gone from the cloud, so the sort is refused; the screen says so and stays, the store keeps its order. */
    @Test
    fun batchEditShowsAFailedSave() {
        IdentityCacheManager.getInstance().setCache(hashSetOf("GROUP_LIST_SORT"))
        val second = addPack("Second Pack")
        val (host, fragment) = groupList()
        fragment.requireView().findViewById<View>(R.id.iv_edit).performClick()
        val screen = Robolectric.buildActivity(GroupManagementActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.rv_drag_view)
        // Called only for its layout, so tap() finds child views.
        rows(list)
        tap(list, 1, 20f)
        screen.findViewById<View>(R.id.ll_manager).performClick()
        idle()
        // The pack is removed from the store after being moved on screen, so the saved order names
        // an id the store no longer has.
        Cloud.get().table("groupPacks").remove(second)
        // Pack 4001's order is read before the save, so the test can prove the refused save left
        // it unchanged.
        val order = Cloud.get().find("groupPacks", "groupPackId", 4001L).getIntValue("displayOrder")
        save(screen)
        // The toast text is also the assertion's failure message, so a different error shows what
        // was actually reported.
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.getTextOfLatestToast().contains("unknown id"))
        assertFalse(screen.isFinishing)
        assertEquals(order, Cloud.get().find("groupPacks", "groupPackId", 4001L).getIntValue("displayOrder"))
    }

    /** Moving 90 or more groups at once brings up the limit alert; 89 does not. */
    @Test
    fun alertsAtNinetySelectedGroups() {
        // 90 wrappers, p1 to p90, are put straight into the shared GroupPackCache before the
        // screen opens, so the screen lists them without the store.
        GroupPackCache.groupPacks.addAll((1..90).map {
            GroupPackBeanWrapper(GroupPackBean().apply { groupPackageId = "p$it"; name = "P$it" })
        })
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "lighting_group_management", Bundle().apply { putLong("areaId", 2112) }))
        val screen = Robolectric.buildActivity(GroupManagementActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        // Gets the screen's GroupManagementViewModel, so selections made here are the ones
        // ll_manager acts on.
        val model = ViewModelProvider(screen)[GroupManagementViewModel::class.java]
        val items = GroupPackCache.groupPacks.toList()
        // 89 selected stays under the limit, so no dialog at all has been shown (getLatestDialog
        // returns null).
        items.take(89).forEach { model.toggleSelection(it) }
        screen.findViewById<View>(R.id.ll_manager).performClick()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        // Adding the 90th item to the selection reaches the limit, and the next ll_manager click
        // must show the alert.
        model.toggleSelection(items[89])
        screen.findViewById<View>(R.id.ll_manager).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Sets the given permissions before building the panel for pack 4001, routed without an
     * areaId.
     */
    private fun packPanel(vararg codes: String): Activity {
        IdentityCacheManager.getInstance().setCache(codes.toHashSet())
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "group_pack_panel", Bundle().apply { putString("groupPackId", "4001") }))
        val panel = Robolectric.buildActivity(LightingGroupPackPanelActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        return panel
    }

    /**
     * With text, fills the dialog's EditText first; with null, only presses OK, as a yes/no
     * confirmation needs.
     */
    private fun confirm(text: String? = null) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        text?.let { (shadowOf(dialog).view as EditText).setText(it) }
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(ok.isShown && ok.isEnabled)
        ok.performClick()
        idle()
    }

    /** A pack's "more" page: rename with the edit permission; dismissing a pack with devices asks first, then closes. */
    @Test
    fun packMorePageRenamesAndDismisses() {
        val panel = packPanel("GROUP_SUB_EDIT", "GROUP_SUB_DEL")
        panel.findViewById<View>(R.id.action_group_rename).performClick()
        idle()
        confirm("Board Room")
        assertEquals("Board Room", Cloud.get().find("groupPacks", "groupPackId", 4001L).getString("name"))
        // Dismissing a pack that still has devices asks twice, so two confirmations follow before
        // the pack is gone from the store.
        panel.findViewById<View>(R.id.action_group_dismiss).performClick()
        idle()
        confirm()
        confirm()
        assertNull(Cloud.get().find("groupPacks", "groupPackId", 4001L))
        assertTrue(panel.isFinishing)
    }

    /** A group's "more" page hides the group section without GROUP_SUB_DEL. */
    @Test
    fun groupMorePageFollowsTheDeletePermission() {
        // The same explicit intent for group 3002 is used for both builds, so only the permission
        // cache differs between them.
        val intent = android.content.Intent(app, LightingGroupPanelActivity::class.java).putExtra("extra_group_id", 3002L)
        IdentityCacheManager.getInstance().setCache(hashSetOf("GROUP_SUB_DEL"))
        assertEquals(View.VISIBLE, Robolectric.buildActivity(LightingGroupPanelActivity::class.java, intent).setup().get().findViewById<View>(R.id.ll_group).visibility)
        // An empty set drops GROUP_SUB_DEL, and a freshly built page hides ll_group.
        IdentityCacheManager.getInstance().setCache(hashSetOf())
        assertEquals(View.GONE, Robolectric.buildActivity(LightingGroupPanelActivity::class.java, intent).setup().get().findViewById<View>(R.id.ll_group).visibility)
    }

    /** A group's "more" page, as a panel opens it, refuses an empty name: the refusal shows and the name stays. */
    @Test
    fun groupMorePageRefusesAnEmptyName() {
        IdentityCacheManager.getInstance().setCache(hashSetOf("GROUP_SUB_DEL", "GROUP_SUB_EDIT"))
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MoreActivityLauncher.launch(caller, false, null, 3001)
        val more = Robolectric.buildActivity(LightingGroupPanelActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val rename = more.findViewById<View>(R.id.action_group_rename)
        assertTrue(rename.isShown && rename.isEnabled)
        rename.performClick()
        idle()
        // An empty name is still submitted; the refusal comes back as a toast, and the stored name
        // stays unchanged.
        confirm("")
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.getTextOfLatestToast().contains("missing parameter name"))
        assertEquals("Lobby Wi-Fi Lights", Cloud.get().find("groups", "id", 3001L).getString("name"))
    }

    /**
     * Finds the toolbar's TextView whose text is R.string.finish and clicks it; first throws if
     * that action is not in the toolbar.
     */
    private fun save(screen: Activity) {
        val bar = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it is TextView && it.text == screen.getString(R.string.finish) }.performClick()
        idle()
    }
}
