/*
 * Opens the transfer route with vdevsm1 handed to the transfer service. It then polls the main
 * looper until the mesh plugin reports a proxy MAC, and asserts that the MAC belongs to one of the
 * online nodes.
 */
package com.tuya.smart.transfer.lighting

import android.app.Activity
import android.os.Bundle
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin
import com.tuya.smart.interior.api.TuyaBlueMeshPluginStandIn
import com.tuya.smart.transfer_api.AbsTransferDeviceService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.ServiceManager
import unnamed.SigMeshManager
import unnamed.UrlRouter

/**
 * Opening the transfer screen asks for a mesh scan ("meshAction"): SigMeshManager finds the seeded
 * sig-mesh nodes in range, looks them up by MAC in the project and connects through one of them.
 */
@RunWith(RobolectricTestRunner::class)
class MeshScanTest {

    @Test
    fun theTransferScreenScansLooksUpByMacAndConnectsThroughAFoundNode() {
        RuntimeEnvironment.getApplication()
        SigMeshManager.getInstance().release() // a process-wide singleton: earlier tests may have connected it
        // The cast fails unless PluginManager returns TuyaBlueMeshPluginStandIn, the type whose
        // proxyMac the test polls.
        val mesh = PluginManager.service(ITuyaBlueMeshPlugin::class.java) as TuyaBlueMeshPluginStandIn
        val service = ServiceManager.getInstance().findService<AbsTransferDeviceService>(AbsTransferDeviceService::class.java.name)
        // The transfer screen reads its devices from this service, so they must be set before the
        // route is opened.
        service.setDevices(arrayListOf(TuyaHomeSdk.getDataInstance().getDeviceBean("vdevsm1")))
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, "ACTIVITY_TRANSFER_DEVICES", Bundle())))
        Robolectric.buildActivity(ConnectedDevicesActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        // Runs up to 250 rounds of idle plus a 20 ms sleep, at least 5 s in all, and stops as soon
        // as proxyMac is set.
        for (i in 0 until 250) { // the found MACs are batched for up to 2 s
            if (mesh.proxyMac != null) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // the online sig-mesh nodes of mesh sm1000: vdevsm1 (…:04) and vdevrc1 (…:07); vdevsm2 is offline
        assertTrue(mesh.proxyMac.toString(), mesh.proxyMac in setOf("a4:c1:38:00:00:04", "a4:c1:38:00:00:07"))
    }
}
