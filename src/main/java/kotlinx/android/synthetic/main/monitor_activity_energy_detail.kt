/*
 * Activity extension properties pairing a ViewPager with its PagerTab strip. Each access calls
 * findViewById again, and !! throws if the id is absent.
 */
package kotlinx.android.synthetic.main.monitor_activity_energy_detail

// Views of layout monitor_activity_energy_detail, looked up by id (what the Kotlin Android Extensions generated).

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.tuya.smart.uispecs.component.tab.PagerTab
import unnamed.R

val Activity.vp_viewPage: ViewPager get() = findViewById<ViewPager>(R.id.vp_viewPage)!!
val Activity.pb_scene: PagerTab get() = findViewById<PagerTab>(R.id.pb_scene)!!
