/*
 * View extension properties, looked up under the receiver view such as a fragment's root, for the
 * chart, its category list, the content layout and the empty state.
 */
package kotlinx.android.synthetic.main.monitor_energy_chart_bar_fragment

// Views of layout monitor_energy_chart_bar_fragment, looked up by id (what the Kotlin Android Extensions generated).

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.monitor.ui.widget.EnergyBarChartView
import unnamed.R

val View.rv_category: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_category)!!
val View.chart_bar: EnergyBarChartView get() = findViewById<EnergyBarChartView>(R.id.chart_bar)!!
val View.tv_pylons: TextView get() = findViewById<TextView>(R.id.tv_pylons)!!
val View.ll_contentLayout: View get() = findViewById<View>(R.id.ll_contentLayout)!!
/**
 * The same name is declared for monitor_view_energy_subentry in another package, so the import
 * decides which layout's id is looked up.
 */
val View.ll_empty: View get() = findViewById<View>(R.id.ll_empty)!!
