/*
 * DeviceManagementActivity implements this by rebuilding its rows on showDeviceList, appending
 * pages, and patching single rows by payload tag. It reloads quietly on onDeviceListChanged.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

/** The device list page as its list presenters drive it: rows, paging, live row updates. */
interface IDeviceListView {
    fun showDeviceList(deviceWrappers: List<DeviceListWrapperBean>?, choosedTypeNum: Int)
    fun appendDeviceList(deviceWrappers: List<DeviceListWrapperBean>?)
    fun showError(errorMsg: String)
    fun onDeviceUpdated(current: DeviceListWrapperBean, tag: String)
    fun onDeviceSwitchChanged(current: DeviceListWrapperBean, position: Int)
    fun onDeviceRenamed(devId: String, position: Int, newName: String)
    fun onDeviceRemoved(devId: String)
    fun onDeviceListChanged()
    /**
     * The management page ignores bean and removes whatever rows are selected.
     */
    fun onRemoveDeviceClick(bean: DeviceListWrapperBean?)
}
