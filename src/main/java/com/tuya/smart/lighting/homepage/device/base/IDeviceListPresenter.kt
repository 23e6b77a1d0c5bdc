/*
 * Contract for the device list page's presenter: loading and paging rows, opening a panel,
 * switching, renaming and removing a device.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

interface IDeviceListPresenter {
    fun loadDeviceList(offsetKey: String?, queryKey: String?, showLoading: Boolean)
    fun loadDeviceWrappers(devId: String, offsetKey: String?)
    fun openPanel(devId: String, type: Int)
    fun updateDeviceSwitch(devId: String, position: Int)
    /**
     * DeviceManagementActivity passes null here, and the answer returns through
     * onRemoveDeviceClick.
     */
    fun confirmRemoveDevice(bean: DeviceListWrapperBean?)
    fun showRenameDialog(devId: String, position: Int, rename: String)
}
