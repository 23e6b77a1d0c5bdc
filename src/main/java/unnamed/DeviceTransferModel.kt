/*
 * Moves devices into a lighting area and reduces the SDK's transfer summary to a flat list of
 * device ids that were moved. transferDevices3 opens the area instance and starts the transfer.
 * The listener sends the summary to deliverResult, which gathers ids from the filter groups and
 * from the cloud-update successes into one shared list, then hands that list to the caller's
 * callback. Per-group progress is ignored, and warnings only raise a toast.
 */
package unnamed

import android.content.Context

import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.FilterGroup
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener

class DeviceTransferModel(val context: Context?, handler: SafeHandler?) : BaseModel(context, handler) {

    /**
     * Reused across transfers and cleared at the start of each delivery. The callback receives
     * this same list object, so callers that keep it must copy it.
     */
    private var transferredDevIds: ArrayList<String> = ArrayList()

    /**
     * 批量分配设备到灯+区域
     */
    fun transferDevices3(areaId: Long, devIds: List<String>, listener: ITuyaResultCallback<List<String>?>) {
        val tuyaLightingArea = TuyaLightingKitSDK.getInstance().newAreaInstance(
            LightingProjectManager.getInstance().b(), areaId
        )
        tuyaLightingArea.transferDevices(devIds, object : DefaultDeviceTransferListener() {
            // Intermediate group results are not used. Only the final summary in handleResult is
            // reported.
            override fun onResult(list: List<FilterGroup>) {}
            override fun handleResult(result: TransferResultSummary) {
                deliverResult(result, listener)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                // The SDK's transfer tasks pass message first and code second, so they are put
                // back into the callback's (code, message) order here.
                listener.onError(errorMessage, errorCode)
            }

            override fun onWarning(warningCodes: List<String>, title: String?, warningMsg: String?) {
                super.onWarning(warningCodes, title, warningMsg)
                // Only the warning title is toasted. A null title produces an empty toast.
                ToastUtils.showToast(context!!, title ?: "")
            }
        })
    }

    private fun deliverResult(result: TransferResultSummary?, callback: ITuyaResultCallback<List<String>?>) {
        // A null summary returns without calling the callback, so the caller's loading state is
        // left unchanged.
        if (result == null) {
            return
        }
        transferredDevIds.clear()
        collectTransferredIds(result.filterGroups)
        // Cloud successes are appended after the group ids. For example, groups yielding [a, b]
        // and a cloud success [c] give [a, b, c]. Duplicates are not removed.
        if (result.updateDevicesByCloudResult != null) {
            if (result.updateDevicesByCloudResult.success != null) {
                for (dev in result.updateDevicesByCloudResult.success) {
                    transferredDevIds.add(dev.devId)
                }
            }
        }
        callback.onSuccess(transferredDevIds)
    }

    private fun collectTransferredIds(list: List<FilterGroup>) {
        if (list.isNotEmpty()) {
            for (group in list) {
                // A group with null or empty devices is skipped even if its transfer2NewAreaDevIds
                // is filled.
                if (group?.devices != null && group.devices.size > 0) {
                    val transfer2NewAreaDevIds = group.transfer2NewAreaDevIds
                    transferredDevIds.addAll(transfer2NewAreaDevIds)
                }
            }
        }
    }

    /**
     * The model holds no resources, so there is nothing to release.
     */
    override fun onDestroy() {
    }
}
