package com.tuya.smart.transfer

import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.transfer_api.AbsTransferDeviceService

import unnamed.TransferManager

class TransferDeviceServiceImpl : AbsTransferDeviceService() {

    /**
     * Passes the home id and device list through to TransferManager.
     */
    override fun setHomeId(homeId: Long) {
        TransferManager.setHomeId(homeId)
    }

    override fun setDevices(devices: ArrayList<DeviceBean>) {
        TransferManager.setDevices(devices)
    }

    /**
     * Releases TransferManager state when the service is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        TransferManager.release()
    }
}
