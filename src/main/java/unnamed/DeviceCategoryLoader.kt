/*
 * Fetches device category counts for one group by passing the group id and the caller's callback
 * to the lighting SDK's device manager. Results arrive only through that callback.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor

/**
 * 设备分类数据加载器
 */
class DeviceCategoryLoader {
    
    /**
     * 加载设备分类信息
     */
    fun loadCategories(groupId: Long, callback: ITuyaResultCallback<DeviceCountMonitor>) {
        TuyaLightingKitSDK.getInstance().deviceManager.getDeviceCategoryInfo(groupId, callback)
    }
}
