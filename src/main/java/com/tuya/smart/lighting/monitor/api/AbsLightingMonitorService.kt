/*
 * Abstract service whose subclasses provide the lighting monitor UI either as a plain View or as a
 * Fragment.
 */
package com.tuya.smart.lighting.monitor.api

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import unnamed.MicroService

abstract class AbsLightingMonitorService : MicroService() {

    abstract fun createView(context: Context): View

    abstract fun createFragment(): Fragment
}
