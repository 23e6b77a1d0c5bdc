/*
 * Abstract MicroService that subclasses implement to accept a home id and a list of DeviceBean
 * objects.
 */
package com.tuya.smart.transfer_api

import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.MicroService
import java.util.ArrayList

abstract class AbsTransferDeviceService : MicroService() {
    abstract fun setHomeId(homeId: Long)
    abstract fun setDevices(devices: ArrayList<DeviceBean>)
}
