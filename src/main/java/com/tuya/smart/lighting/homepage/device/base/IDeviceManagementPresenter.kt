/*
 * Holds the chosen rows. The page toggles and adds rows, moves chosen rows to the top, removes
 * them, and saves the order with sortDevices.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

/** The device management page's selection, removal and sorting, as its screen calls them. */
interface IDeviceManagementPresenter {
    /**
     * The activity repaints the tapped row only when this returns true.
     */
    fun toggleSelection(clickedItem: DeviceListWrapperBean): Boolean
    fun addSelected(item: DeviceListWrapperBean)
    fun refreshSelection(list: List<DeviceListWrapperBean>?)
    fun addSelectedDevId(devId: String?)
    fun refreshDeviceList()
    fun removeSelectedDevices()
    fun sortDevices(list: List<DeviceListWrapperBean>?)
}
