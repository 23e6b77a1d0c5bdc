/*
 * The host implements these three methods, and the device list calls one of them to report an area
 * assignment, completion, or loading stopped.
 */
package com.tuya.smart.transfer.lighting

/** The host of the connected-devices list: devices given an area, "complete", and loading stopped. */
interface ISetAreaSuccessDevices {
    fun onSetAreaSuccess(devIds: List<String>, areaName: String)
    fun onComplete()
    fun onCancel()
}
