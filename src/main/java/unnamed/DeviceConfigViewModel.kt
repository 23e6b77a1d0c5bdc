/*
 * Fetches one device's configuration through the repair use cases and exposes it, or the failure
 * message, as LiveData for a screen to observe. Both results go out through postValue, so the
 * callbacks may run on any thread.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean

/** A device's configuration (groups, scenes, linkages, schedules, gateway) in a project; a failure as a toast. */
class DeviceConfigViewModel : BaseViewModel() {
    private val repairManager by lazy { RepairManager() }
    private val toastMessage = MutableLiveData<String>()
    private val deviceConfig = MutableLiveData<DeviceConfigInfoBean>()

    fun toastMessage(): LiveData<String> = toastMessage

    fun deviceConfig(): LiveData<DeviceConfigInfoBean> = deviceConfig

    fun loadDeviceConfig(projectId: Long, deviceId: String) {
        // If the use case factory is null, the fetch is skipped and neither LiveData ever changes.
        repairManager.getUseCaseFactory()?.fetchDeviceConfig(projectId, deviceId, {
            deviceConfig.postValue(it)
        }) {
            toastMessage.postValue(it)
        }
    }
}
