package com.tuya.smart.lighting.monitor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tuya.smart.commonbiz.PlatformServicesStandIn
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.facebook.drawee.backends.pipeline.Fresco
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.lighting.sdk.TuyaLightingDevicePlugin
import com.tuya.smart.lighting.sdk.TuyaLightingPowerPlugin
import com.tuya.smart.lighting.sdk.project.LightingProjectPlugin
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin
import com.tuya.smart.interior.api.ITuyaLightingDevicePlugin
import com.tuya.smart.lighting.sdk.power.ITuyaLightingPowerPlugin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.BaseActivity
import unnamed.ServiceManager

/**
 * Starts the app (its Application from the manifest) with what the monitor screens need from the start
 * that it does not register yet (platform services, the lighting device and power plugins, Fresco).
 */
object MonitorScreens {

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app)
        }
        if (ServiceManager.getInstance().getService<Any>(AbsFamilyService::class.java.name) == null) {
            PlatformServicesStandIn.registerAll(app)
        }
        if (PluginManager.service(ITuyaLightingDevicePlugin::class.java) == null) {
            PluginManager.registerService(ITuyaLightingDevicePlugin::class.java, TuyaLightingDevicePlugin())
            PluginManager.registerService(ITuyaLightingPowerPlugin::class.java, TuyaLightingPowerPlugin())
            PluginManager.registerService(ITuyaLightingProjectPlugin::class.java, LightingProjectPlugin())
        }
    }

    /** A screen host with the given page in it, as the tab bar adds a tab page. */
    fun host(page: Fragment): BaseActivity {
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idle()
        return host
    }

    fun idle() {
        repeat(3) { ShadowLooper.idleMainLooper() }
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
