/*
 * View extension properties for a sub-entry energy card: its list, title, detail text and empty
 * view, all searched under the receiver.
 */
package kotlinx.android.synthetic.main.monitor_view_energy_subentry

// Views of layout monitor_view_energy_subentry, looked up by id (what the Kotlin Android Extensions generated).

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import unnamed.R

val View.rv_subentryEnergy: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_subentryEnergy)!!
val View.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
val View.tv_detail: TextView get() = findViewById<TextView>(R.id.tv_detail)!!
/**
 * Shares its name with the chart-bar fragment's property, and the imported package decides which
 * one is used.
 */
val View.ll_empty: View get() = findViewById<View>(R.id.ll_empty)!!
