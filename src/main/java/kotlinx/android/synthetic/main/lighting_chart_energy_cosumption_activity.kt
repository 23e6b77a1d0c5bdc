/*
 * Activity extension properties for the back button, the date unit bar and the date picker of the
 * energy chart screen. Each access calls findViewById again.
 */
package kotlinx.android.synthetic.main.lighting_chart_energy_cosumption_activity

// Views of layout lighting_chart_energy_cosumption_activity, looked up by id (what the Kotlin Android Extensions generated).

import android.app.Activity
import android.widget.ImageView
import com.tuya.smart.lighting.chart.view.DatePicker
import com.tuya.smart.lighting.chart.view.DateUnitBar
import unnamed.R

/**
 * Throws NullPointerException through !! if the activity's content view has no such id.
 */
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Activity.dateUnitBar: DateUnitBar get() = findViewById<DateUnitBar>(R.id.dateUnitBar)!!
val Activity.datePicker: DatePicker get() = findViewById<DatePicker>(R.id.datePicker)!!
