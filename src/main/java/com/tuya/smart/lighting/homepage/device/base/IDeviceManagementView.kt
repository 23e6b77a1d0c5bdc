/*
 * Answers from the management presenter. refreshDevices lists chosen rows first, showRemoveResult
 * reports counts, refreshDeviceList ends the page, and the two setters gate the move and delete
 * buttons.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

/** The device management page as DeviceManagementPresenter answers it. */
interface IDeviceManagementView {
    fun refreshDevices(unSelected: List<DeviceListWrapperBean>, selected: List<DeviceListWrapperBean>)
    fun showDevices(devices: List<DeviceListWrapperBean>, refresh: Boolean)
    fun showRemoveResult(successCount: Int, errorCount: Int)
    fun refreshDeviceList()
    fun showError(errorCode: String?, errorMessage: String?)
    fun setDeleteEnabled(enabled: Boolean)
    fun setMoveEnabled(enabled: Boolean)
}
