/*
 * Activity extension properties for the date-change bar, the swipe-to-load wrapper and its
 * RecyclerView. Each access calls findViewById again, so hold the result in a local when it is
 * used in a loop.
 */
package kotlinx.android.synthetic.main.monitor_activity_subentry_energy

// Views of layout monitor_activity_subentry_energy, looked up by id (what the Kotlin Android Extensions generated).

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.datepicker.DateChangeBarView
import unnamed.R

val Activity.dateChange: DateChangeBarView get() = findViewById<DateChangeBarView>(R.id.dateChange)!!
val Activity.swipeLayout: SwipeToLoadLayout get() = findViewById<SwipeToLoadLayout>(R.id.swipeLayout)!!
val Activity.rv_recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_recycler)!!
