/*
 * Each method answers one of the operations named above. The summary feeds the type chooser, a
 * transfer closes the area chooser, a rebind refreshes one row, and a removal drops it.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary

/** The device list page as the area operations (type filter, move, regroup, remove) answer it. */
interface IDeviceOperationView {
    fun showDeviceTypeChooser(result: List<AreaDeviceSummary>)
    fun onDevicesTransferred()
    fun dismissAreaChooser()
    fun refreshAfterDeviceChanged(current: DeviceListWrapperBean, position: Int)
    fun onDeviceDeleted(item: DeviceListWrapperBean)
}
