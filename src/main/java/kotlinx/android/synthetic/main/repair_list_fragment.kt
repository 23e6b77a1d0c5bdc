/*
 * Fragment extension properties for the repair list, its pull-to-refresh wrapper and its empty
 * view. requireView throws IllegalStateException while the fragment has no view, and !! throws if
 * an id is absent.
 */
package kotlinx.android.synthetic.main.repair_list_fragment

// Views of layout repair_list_fragment, looked up by id (what the Kotlin Android Extensions generated).

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.fragment.app.Fragment
import android.view.View
import unnamed.R

val Fragment.rv_repair_list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_repair_list)!!
val Fragment.refresh_layout: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
val Fragment.iv_empty_view: View get() = requireView().findViewById<View>(R.id.iv_empty_view)!!
