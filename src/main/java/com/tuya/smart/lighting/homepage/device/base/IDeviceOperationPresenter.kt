/*
 * Contract for area-level operations: a device type summary, moving devices to another area,
 * rebinding one device, and removing one.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

interface IDeviceOperationPresenter {
    fun loadDeviceSummary()
    fun transferDevicesToArea(areaId: Long, areaName: String, devIds: MutableList<String>)
    fun askToRebindDevice(devId: String, position: Int)
    fun removeDevice(item: DeviceListWrapperBean)
}
