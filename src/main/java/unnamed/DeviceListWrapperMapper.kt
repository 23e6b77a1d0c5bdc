/*
 * Fills a device-list wrapper from a DeviceBean, reusing the cached wrapper passed in or creating
 * a new one. Name, icon and online state are copied directly; the switch style and sensor list
 * come from the result of mDeviceService.a(deviceBean).
 */
package unnamed

import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.homepage.view.bean.SensorUIBean
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * DeviceBean -> DeviceListWrapperBean 的转换器。
 */
object DeviceListWrapperMapper {

    fun buildDeviceWrapper(
        cacheBean: DeviceListWrapperBean?,
        mDeviceService: AbsDeviceService,
        deviceBean: DeviceBean,
    ): DeviceListWrapperBean {
        val updateDeviceParseData = mDeviceService.a(deviceBean)

        // Reusing cacheBean keeps fields not set here, such as the choice flag, and keeps the one
        // instance that the list and map share.
        val wrapperBean = cacheBean ?: DeviceListWrapperBean()

        wrapperBean.devId = deviceBean.devId
        wrapperBean.deviceName = deviceBean.name
        wrapperBean.iconUrl = deviceBean.iconUrl

        // Marked as an error only when the join status is exactly 0; null or any other value gives
        // false.
        wrapperBean.isError = deviceBean.masterGroupJoinStatus?.let { it == 0 } ?: false
        wrapperBean.isOnline = deviceBean.isOnline

        // Example: a sig mesh device with an empty communicationId and isSigMeshWifi false gives
        // true; a non-empty id or the Wi-Fi flag gives false.
        wrapperBean.isSigMesh = deviceBean.isSigMesh &&
                (deviceBean.communicationId.isNullOrEmpty() && !deviceBean.isSigMeshWifi)

        wrapperBean.switchStyle = updateDeviceParseData.switchStatus

        val sensorUIBeans = ArrayList<SensorUIBean>()
        // Each display item becomes one SensorUIBean with its icon font and status text; a null or
        // empty list yields an empty list, never null.
        updateDeviceParseData.dpDisplayBeanList?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach { item ->
                    sensorUIBeans.add(
                        SensorUIBean().apply {
                            icon = item.iconFont
                            content = item.displayStatus
                        },
                    )
                }
            }
        }
        // The sensor list is replaced, not merged, each time the wrapper is rebuilt.
        wrapperBean.setSensorUIBeanList(sensorUIBeans)

        return wrapperBean
    }
}
