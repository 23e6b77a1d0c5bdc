/*
 * Activity extension properties for the device-type list and its group view, found by id on each
 * access. !! throws if the content view lacks the id.
 */
package kotlinx.android.synthetic.main.group_activity_select_device_type

// Views of layout group_activity_select_device_type, looked up by id (what the Kotlin Android Extensions generated).

import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.view.View
import unnamed.R

val Activity.group_view: View get() = findViewById<View>(R.id.group_view)!!
val Activity.rv_device: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_device)!!
