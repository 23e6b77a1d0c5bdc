/*
 * Walks a list of devices strictly in turn: each removal starts only from the previous one's
 * callback, so at most one request is ever outstanding. Each success is also dropped from
 * DeviceListManager's shared list and map. Failures are collected and handed back before the final
 * counts.
 */
package com.tuya.smart.lighting.homepage.device.management.manager

import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.sdk.api.IResultCallback
import unnamed.DeviceListManager
import unnamed.DeviceRemover

/** Removes several devices one after another and reports how many went and which failed. */
class MultiDeviceAndGroupRemoveManager {

    interface DeviceRemoveResult {
        fun onRemoveFinished(successCount: Int, errorCount: Int)
        fun onRemoveFailed(failItems: ArrayList<DeviceListWrapperBean>)
    }

    private val remover = DeviceRemover()

    /**
     * Works on a copy, so later edits to the caller's list don't shift the walk. An empty list
     * reports 0 and 0 at once.
     */
    fun startRemove(items: List<DeviceListWrapperBean>, result: DeviceRemoveResult) {
        removeNext(ArrayList(items), 0, ArrayList(), result)
    }

    private fun removeNext(items: List<DeviceListWrapperBean>, index: Int,
                           failed: ArrayList<DeviceListWrapperBean>, result: DeviceRemoveResult) {
        // Example: 5 items with 2 errors call onRemoveFailed with those 2, then
        // onRemoveFinished(3, 2). onRemoveFailed is skipped when nothing failed.
        if (index == items.size) {
            if (failed.isNotEmpty()) result.onRemoveFailed(failed)
            result.onRemoveFinished(items.size - failed.size, failed.size)
            return
        }
        val item = items[index]
        remover.removeDevice(item.devId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                failed.add(item)
                removeNext(items, index + 1, failed, result)
            }

            override fun onSuccess() {
                // Keeps the shared cache in step with the cloud so other screens stop showing the
                // removed device.
                DeviceListManager.getDeviceList().remove(item)
                DeviceListManager.getDeviceMap().remove(item.devId)
                removeNext(items, index + 1, failed, result)
            }
        })
    }
}
