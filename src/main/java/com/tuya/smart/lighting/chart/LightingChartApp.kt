/*
 * Every route, whatever its target and flag, opens the energy consumption screen and passes the
 * bundle on.
 */
package com.tuya.smart.lighting.chart

import android.content.Context
import android.os.Bundle
import com.tuya.smart.lighting.chart.activity.EnergyConsumptionActivity
import unnamed.ModuleApp

class LightingChartApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle, flag: Int) {
        EnergyConsumptionActivity.startActivity(context, bundle)
    }

}
