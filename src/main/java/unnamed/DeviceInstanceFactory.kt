/*
 * Wraps the TuyaHomeSdk calls that create device handles, so a subclass can get a plain, SIG mesh
 * or Bluetooth mesh device from an id; each may return null.
 */
package unnamed

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDevice

abstract class DeviceInstanceFactory {
    fun newDeviceInstance(id: String): ITuyaDevice? {
        return TuyaHomeSdk.newDeviceInstance(id)
    }

    fun newSigMeshDeviceInstance(meshId: String): ITuyaBlueMeshDevice? {
        return TuyaHomeSdk.newSigMeshDeviceInstance(meshId)
    }

    fun newBlueMeshDeviceInstance(meshId: String): ITuyaBlueMeshDevice? {
        return TuyaHomeSdk.newBlueMeshDeviceInstance(meshId)
    }
}
