/*
 * Removes a device by id, either directly or through its mesh parent. A device the SDK cache does
 * not know, or whose handle cannot be created, is reported as a success without any removal call.
 */
package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback

class DeviceRemover : DeviceInstanceFactory() {

    fun removeDevice(id: String, callback: IResultCallback) {
        val devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
        if (devBean == null) {
            callback.onSuccess()
            return
        }

        // Non-mesh devices and SIG mesh Wi-Fi devices are removed directly. For example, isBleMesh
        // false takes this branch whatever the other flags are.
        if (!devBean.isBleMesh || devBean.isSigMeshWifi) {
            removeLocalDevice(id, callback)
            return
        }

        if (devBean.isVirtual) {
            removeLocalDevice(id, callback)
            return
        }

        val meshDevice = if (devBean.isSigMesh) {
            newSigMeshDeviceInstance(devBean.meshId)
        } else {
            newBlueMeshDeviceInstance(devBean.meshId)
        }
        if (meshDevice == null) {
            callback.onSuccess()
            return
        }

        meshDevice.removeMeshSubDev(devBean.devId, callback)
    }

    private fun removeLocalDevice(id: String, callback: IResultCallback) {
        val device = newDeviceInstance(id)
        if (device == null) {
            callback.onSuccess()
            return
        }
        device.removeDevice(callback)
    }
}
