/*
 * Shared helpers for the monitor tests. start brings the app up and drains the main looper, host
 * places a fragment in a bare activity, click taps only what a user could reach, and texts
 * collects the visible text of a view tree. Tests call start first and idle after each action,
 * since the screens deliver their loaded data through tasks posted to the main looper.
 */
package com.tuya.smart.lighting.monitor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.BaseActivity

/** The monitor screens as the app (its Application from the manifest) opens them. */
object MonitorScreens {

    fun start() {
        // The start loads the current project's detail, which fills the area cache.
        RuntimeEnvironment.getApplication()
        idle()
    }

    /** A screen host with the given page in it, as the tab bar adds a tab page. */
    fun host(page: Fragment): BaseActivity {
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // commitNow adds the page at once instead of queuing the transaction for later.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idle()
        return host
    }

    /** Clicks a view as a user can: shown and enabled. */
    fun click(view: View) {
        assertTrue(view.isShown && view.isEnabled)
        view.performClick()
    }

    fun idle() {
        // Three passes, because a task run in one pass can post more work, such as a callback that
        // posts a UI update.
        repeat(3) { ShadowLooper.idleMainLooper() }
    }

    /** The texts shown (views not visible left out). */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
