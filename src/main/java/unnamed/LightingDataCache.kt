/*
 * Holds static state shared across the process; setters overwrite fields, and clear() and
 * release() restore the same defaults.
 */
package unnamed

import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The devices handed to the transfer screens (newly connected devices, their home and target
 * area, -1 for none) and the ones already given an area there.
 */
object LightingDataCache {
    private var homeId = 0L
    /**
     * Nothing here sets it except clear(), so getAreaId returns -1.
     */
    private var areaId = -1L
    private var devices: ArrayList<DeviceBean>? = null
    private var boundDevices: List<DeviceBean> = emptyList()

    @JvmStatic
    fun setHomeId(homeId: Long) {
        this.homeId = homeId
    }

    @JvmStatic
    fun setDevices(devices: ArrayList<DeviceBean>) {
        // Keeps the caller's list itself, so later changes to that list show here.
        this.devices = devices
    }

    @JvmStatic
    fun getDevices(): ArrayList<DeviceBean>? = devices

    @JvmStatic
    fun getAreaId(): Long = areaId

    @JvmStatic
    fun setBoundDevices(devices: List<DeviceBean>) {
        // Copied, so later changes to the caller's list do not show here.
        boundDevices = ArrayList(devices)
    }

    @JvmStatic
    fun getBoundDevices(): List<DeviceBean> = boundDevices

    @JvmStatic
    fun clear() {
        homeId = 0L
        areaId = -1L
        devices = null
        boundDevices = emptyList()
    }

    @JvmStatic
    fun release() = clear()
}
