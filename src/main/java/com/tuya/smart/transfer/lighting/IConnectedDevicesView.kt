/*
 * Callbacks that a presenter makes into the connected-devices screen: offer areas to pick from,
 * clear the selection, and report a finished area transfer or rename.
 */
package com.tuya.smart.transfer.lighting

import com.tuya.smart.home.sdk.bean.SimpleAreaBean

/** The connected-devices list as its presenter drives it. */
interface IConnectedDevicesView {
    fun showAreaDialog(areas: List<SimpleAreaBean>)
    fun resetSelection()
    fun onAreaTransferred(devIds: MutableList<String>, areaName: String)
    fun onDeviceRenamed(newName: String, devId: String)
}
