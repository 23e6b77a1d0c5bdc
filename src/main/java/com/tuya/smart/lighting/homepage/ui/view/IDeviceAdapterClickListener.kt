/*
 * Every callback carries the row's devId. The second value is a position, a switch op, or a type.
 */
package com.tuya.smart.lighting.homepage.ui.view

/** Row taps of the device list: open, check, switch, and the "group lost" mark (put back in the area group). */
interface IDeviceAdapterClickListener {
    fun onDeviceClick(devId: String, position: Int)
    fun onDeviceChecked(devId: String, position: Int, isChecked: Boolean)
    fun onDeviceSwitchClick(devId: String, op: Int)
    fun onAddToGroupClick(devId: String, type: Int)
}
