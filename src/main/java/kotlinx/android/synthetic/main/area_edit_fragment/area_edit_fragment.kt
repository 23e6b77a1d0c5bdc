/*
 * Fragment extension properties for the area-edit views, each looked up by id on every access with
 * nothing cached. requireView throws IllegalStateException when the fragment has no view, before
 * onCreateView returns one or after onDestroyView. The !! then throws NullPointerException if the
 * layout lacks the id.
 */
package kotlinx.android.synthetic.main.area_edit_fragment

// Views of layout area_edit_fragment, looked up by id (what the Kotlin Android Extensions generated).

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.baselib.widget.ItemToggleView
import com.tuya.smart.lighting.baselib.widget.ItemView
import unnamed.R

/**
 * Read these only between onViewCreated and onDestroyView, for example not from a callback that
 * arrives after the view is gone.
 */
val Fragment.dv_edit_area_logo: View get() = requireView().findViewById<View>(R.id.dv_edit_area_logo)!!
val Fragment.itv_edit_area_collection: ItemToggleView get() = requireView().findViewById<ItemToggleView>(R.id.itv_edit_area_collection)!!
val Fragment.itv_edit_area_quick_control: ItemToggleView get() = requireView().findViewById<ItemToggleView>(R.id.itv_edit_area_quick_control)!!
val Fragment.item_view_edit_area_address: ItemView get() = requireView().findViewById<ItemView>(R.id.item_view_edit_area_address)!!
val Fragment.item_view_edit_area_name: ItemView get() = requireView().findViewById<ItemView>(R.id.item_view_edit_area_name)!!
val Fragment.cl_has_area: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.cl_has_area)!!
val Fragment.tv_edit_area_tips: TextView get() = requireView().findViewById<TextView>(R.id.tv_edit_area_tips)!!
val Fragment.tv_edit_area_add_area: TextView get() = requireView().findViewById<TextView>(R.id.tv_edit_area_add_area)!!
val Fragment.tv_edit_area_delete: TextView get() = requireView().findViewById<TextView>(R.id.tv_edit_area_delete)!!
val Fragment.rv_sub_areas: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_sub_areas)!!
