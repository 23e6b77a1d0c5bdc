/*
 * Declares the repair operations as asynchronous calls, each taking its inputs plus two callbacks:
 * one receives the typed result and the other a String on failure, so callers get no return value
 * and must act inside the callbacks.
 */
package com.tuya.lighting_repair_api

import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean
import java.io.File

/**
 * 报修 UseCase 层对外接口
 */
interface IRepairUseCaseFactory {
    fun uploadFile(type: Int, file: File, onSuccess: (FileUploadResult) -> Unit, onFail: (String) -> Unit)
    fun fetchRepairList(devId: Long, pageNo: Int, pageSize: Int, status: Int, onSuccess: (RepairListBean) -> Unit, onFail: (String) -> Unit)
    fun submitRepair(devId: Long, faultTypeId: String, description: String, contactName: String, contactPhone: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit)
    fun fetchRepairDetail(devId: Long, orderId: String, onSuccess: (RepairOrderDetailBean) -> Unit, onFail: (String) -> Unit)
    fun fetchFaultTypes(devId: Long, onSuccess: (ArrayList<RepairFaultTypeBean>) -> Unit, onFail: (String) -> Unit)
    /**
     * Takes three free-text strings besides the order id, and its success callback gets a
     * RepairFinishResultBean instead of the plain String that submitRepair gives.
     */
    fun finishRepair(devId: Long, orderId: String, remark: String, operator: String, extra: String, onSuccess: (RepairFinishResultBean) -> Unit, onFail: (String) -> Unit)
    fun fetchDeviceConfig(devId: Long, productId: String, onSuccess: (DeviceConfigInfoBean) -> Unit, onFail: (String) -> Unit)
}
