/*
 * Activity extension properties for the repair list's TabLayout and ViewPager, found by id on each
 * access. !! throws if either id is absent.
 */
package kotlinx.android.synthetic.main.repair_list_activity

// Views of layout repair_list_activity, looked up by id (what the Kotlin Android Extensions generated).

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import android.app.Activity
import android.view.View
import unnamed.R

val Activity.tbl_repair_list: TabLayout get() = findViewById<TabLayout>(R.id.tbl_repair_list)!!
val Activity.vp_repair_list: ViewPager get() = findViewById<ViewPager>(R.id.vp_repair_list)!!
