/*
 * Implements the repair use-case interface by forwarding each call to the SDK's repair service and
 * adapting its callback to the two lambdas through callback. List, create, fault-type and
 * device-config calls go through the shared repair manager. Detail and finish build a new repair
 * instance for the id and order on every call, and uploads go through the uploader. The factory
 * keeps no state between calls.
 */
package unnamed

import com.tuya.lighting_repair_api.IRepairUseCaseFactory
import com.tuya.sdk.os.lighting.TuyaCommercialLightingRepair
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean
import java.io.File

/**
 * The repair use cases over the SDK's repair service (TuyaCommercialLightingRepair). Arguments go on
 * in the order given: the first is the project (group) id, a ticket's calls also take its number. A
 * failure reaches onFail as the cloud's message (its code when there is no message).
 */
class RepairUseCaseFactory : IRepairUseCaseFactory {

    override fun uploadFile(type: Int, file: File, onSuccess: (FileUploadResult) -> Unit, onFail: (String) -> Unit) {
        // type is handed on unchanged; its meaning belongs to the uploader.
        TuyaCommercialLightingRepair.getRepairUploader().uploadFile(type, file, callback(onSuccess, onFail))
    }

    override fun fetchRepairList(devId: Long, pageNo: Int, pageSize: Int, status: Int, onSuccess: (RepairListBean) -> Unit, onFail: (String) -> Unit) {
        // Paging and status values pass through as given; nothing here checks or clamps them.
        TuyaCommercialLightingRepair.getRepairManager().getRepairList(devId, pageNo, pageSize, status, callback(onSuccess, onFail))
    }

    override fun submitRepair(devId: Long, faultTypeId: String, description: String, contactName: String, contactPhone: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit) {
        TuyaCommercialLightingRepair.getRepairManager()
            .createRepairOrder(devId, faultTypeId, description, contactName, contactPhone, callback(onSuccess, onFail))
    }

    override fun fetchRepairDetail(devId: Long, orderId: String, onSuccess: (RepairOrderDetailBean) -> Unit, onFail: (String) -> Unit) {
        // A fresh repair instance per call, so nothing about an order is cached between requests.
        TuyaCommercialLightingRepair.newRepairInstance(devId, orderId).getRepairOrderDetail(callback(onSuccess, onFail))
    }

    override fun fetchFaultTypes(devId: Long, onSuccess: (ArrayList<RepairFaultTypeBean>) -> Unit, onFail: (String) -> Unit) {
        TuyaCommercialLightingRepair.getRepairManager().getRepairFaultTypeList(devId, callback(onSuccess, onFail))
    }

    override fun finishRepair(devId: Long, orderId: String, remark: String, operator: String, extra: String, onSuccess: (RepairFinishResultBean) -> Unit, onFail: (String) -> Unit) {
        TuyaCommercialLightingRepair.newRepairInstance(devId, orderId).finishRepairOrder(remark, operator, extra, callback(onSuccess, onFail))
    }

    override fun fetchDeviceConfig(devId: Long, productId: String, onSuccess: (DeviceConfigInfoBean) -> Unit, onFail: (String) -> Unit) {
        TuyaCommercialLightingRepair.getRepairManager().getDeviceConfigInfo(devId, productId, callback(onSuccess, onFail))
    }

    /**
     * Generic over the result type, so one adapter serves every call; the type comes from the
     * onSuccess lambda each caller passes.
     */
    private fun <T> callback(ok: (T) -> Unit, fail: (String) -> Unit) = object : ITuyaResultCallback<T> {
        override fun onSuccess(result: T) = ok(result)

        // When both message and code are null, onFail gets an empty string, never null.
        override fun onError(errorCode: String?, errorMessage: String?) = fail(errorMessage ?: errorCode ?: "")
    }
}
