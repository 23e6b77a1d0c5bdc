package com.tuya.smart.transfer

import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.transfer_api.AbsTransferDeviceService

import unnamed.LightingDataCache

class TransferDeviceServiceImpl : AbsTransferDeviceService() {

    /**
     * Passes the home id and device list through to LightingDataCache.
     */
    override fun setHomeId(homeId: Long) {
        LightingDataCache.setHomeId(homeId)
    }

    override fun setDevices(devices: ArrayList<DeviceBean>) {
        LightingDataCache.setDevices(devices)
    }

    /**
     * Releases LightingDataCache state when the service is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LightingDataCache.release()
    }
}
