/*
 * Activity extension property for the category RecyclerView, found by id on every access, with !!
 * throwing if it is absent.
 */
package kotlinx.android.synthetic.main.monitor_activity_device_category_list

// Views of layout monitor_activity_device_category_list, looked up by id (what the Kotlin Android Extensions generated).

import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.view.View
import unnamed.R

val Activity.cv_device_category: RecyclerView get() = findViewById<RecyclerView>(R.id.cv_device_category)!!
