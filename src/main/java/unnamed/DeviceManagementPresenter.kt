/*
 * Handles multi-select editing of a device list: it tracks chosen items, enables the delete and
 * move buttons, removes the chosen devices in bulk and sends drag-reorder neighbours to the
 * lighting device manager. Two selections coexist: selectedItems holds wrapper beans and drives
 * the buttons and removal, while selectedDevIds holds device ids used by sortDevices and the count
 * alert. refreshSelection hands the chosen items to the view and empties selectedItems but keeps
 * their ids, so a later sortDevices call can report where they were dropped. clearSelection resets
 * both.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.tuya.sdk.os.lighting.TuyaCommercialLightingDevice
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.IDeviceManagementPresenter
import com.tuya.smart.lighting.homepage.device.base.IDeviceManagementView
import com.tuya.smart.lighting.homepage.device.management.manager.MultiDeviceAndGroupRemoveManager
import com.tuya.smart.lighting.sdk.bean.DeviceDragItem
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import java.util.LinkedList

class DeviceManagementPresenter(private val homeId: Long, val context: Context, val deviceManagementFragment: IDeviceManagementView) : BasePresenter(), IDeviceManagementPresenter {

    /**
     * Ordered beans currently chosen; toggleSelection keeps new picks at nine at most.
     */
    private val selectedItems = LinkedList<DeviceListWrapperBean>()
    /**
     * Survives refreshSelection; sortDevices only reports items whose id is here.
     */
    private val selectedDevIds = HashSet<String>()
    private val removeManager = MultiDeviceAndGroupRemoveManager()

    private val mAbsFamilyService: AbsFamilyService by lazy(mode = LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance()
                .getService(AbsFamilyService::class.java.name) as AbsFamilyService
    }

    /**
     * Example: with nine items chosen, clicking a tenth shows the limit toast and returns false
     * with isChoose unchanged, while clicking one of the nine still deselects it; true means the
     * toggle was applied.
     */
    override fun toggleSelection(clickedItem: DeviceListWrapperBean): Boolean {
        if (selectedItems.size >= 9 && selectedItems.contains(clickedItem).not()) {
            ToastUtils.show(context, context.getString(R.string.ty_lamp_device_edit_choose_max_warning))
            return false
        }

        clickedItem.isChoose = !clickedItem.isChoose
        if (clickedItem.isChoose) {
            addSelected(clickedItem)
        } else {
            removeSelected(clickedItem)
        }
        updateButtons()
        return true
    }

    private fun removeSelected(clickedItem: DeviceListWrapperBean) {
        if (selectedItems.contains(clickedItem)) {
            selectedItems.remove(clickedItem)
        }
    }

    override fun addSelected(item: DeviceListWrapperBean) {
        selectedItems.add(item)
        updateButtons()
    }

    override fun refreshSelection(list: List<DeviceListWrapperBean>?) {
        // A null or empty list returns without touching any state.
        if (list.isNullOrEmpty()) return
        selectedItems.clear()
        val unSelectedDevices = ArrayList<DeviceListWrapperBean>()
        list.forEach {
            // Chosen items have their id recorded, their flag cleared and are moved to the
            // selected group; the rest keep their order in the unselected group.
            if (it.isChoose) {
                selectedDevIds.add(it.devId)
                it.isChoose = false
                selectedItems.add(it)
            } else {
                unSelectedDevices.add(it)
            }

        }
        val selectedDevices = ArrayList<DeviceListWrapperBean>()
        // Copied before clearing because selectedItems is emptied right after, which leaves both
        // buttons disabled until a new pick.
        selectedDevices.addAll(selectedItems)
        selectedItems.clear()
        deviceManagementFragment.refreshDevices(unSelectedDevices, selectedDevices)
        updateButtons()
        showMaxCountAlert()
    }

    override fun addSelectedDevId(devId: String?) {
        // A null id is ignored, but the count alert is still checked.
        devId?.also {
            selectedDevIds.add(it)
        }
        showMaxCountAlert()
    }

    override fun refreshDeviceList() {
        deviceManagementFragment.showDevices(DeviceListManager.getDevices(), true)
    }

    override fun removeSelectedDevices() {
        // An empty selection does nothing and shows no loading dialog.
        if (selectedItems.size <= 0) return
        val dialog = LoadingUtils.showLoadingDialog(context)
        removeManager.startRemove(selectedItems, object : MultiDeviceAndGroupRemoveManager.DeviceRemoveResult {
            override fun onRemoveFinished(successCount: Int, errorCount: Int) {
                try {
                    // If the Activity is finishing, the loading dialog is left alone and no result
                    // is shown; a context that is not an Activity makes the cast throw, which is
                    // caught and printed.
                    if ((context as Activity).isFinishing) return
                    // The remove callback may arrive off the main thread, so the dialog and view
                    // are touched only on the main thread.
                    ThreadUtils.mainThread().execute {
                        dialog.dismiss()
                        deviceManagementFragment.showRemoveResult(successCount, errorCount)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onRemoveFailed(failItems: ArrayList<DeviceListWrapperBean>) {
            }

        })

    }


    override fun sortDevices(list: List<DeviceListWrapperBean>?) {
        // With zero or one item there is nothing to reorder, so the view just refreshes.
        if (list.isNullOrEmpty() || list.size == 1) {
            deviceManagementFragment.refreshDeviceList()
            return
        }
        val dragItems = ArrayList<DeviceDragItem>()
        // Example: for [A, B, C] with B's id recorded the item is (B, prev A, next C); with A's id
        // it is (A, null, B), since the first and last positions have no neighbour on one side.
        list.forEachIndexed { index, bean ->
            if (selectedDevIds.contains(bean.devId)) {
                // These log lines only trace the neighbour lookup and do not affect the result.
                L.e("elfin", "devName:" + bean.deviceName)
                var preDevId: String? = null
                var nextDevId: String? = null
                if (index == 0) {
                    L.e("elfin", "pre Null")
                } else {
                    L.e("elfin", "preName " + list[index - 1].deviceName)
                    preDevId = list[index - 1].devId
                }
                if (index == list.lastIndex) {
                    L.e("elfin", "last Null")
                } else {
                    L.e("elfin", "last " + list[index + 1].deviceName)
                    nextDevId = list[index + 1].devId
                }
                dragItems.add(DeviceDragItem(bean.devId, preDevId, nextDevId))
                L.e("elfin", "---------------------------")
            }
        }
        // If getDeviceManager returns null no request is sent and the view is not refreshed.
        TuyaCommercialLightingDevice.getDeviceManager()?.sortDeviceList(mAbsFamilyService.a(), homeId, dragItems, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(success: Boolean?) {
                deviceManagementFragment.refreshDeviceList()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                deviceManagementFragment.showError(errorCode, errorMessage)
            }
        })
    }

    fun showMaxCountAlert() {
        // The check runs after every refreshSelection and addSelectedDevId, so once 90 ids are
        // held the alert reappears on each call, with the current count formatted in; 90 ids gives
        // 90.
        if (selectedDevIds.size >= 90) {
            val string: String = context.resources.getString(R.string.cl_dev_management_max_move_items_alert);
            val tips = String.format(string, selectedDevIds.size)
            FamilyDialogUtils.b(context, "", tips);
        }
    }

    /**
     * Judged by recorded ids, so it stays true after refreshSelection empties selectedItems.
     */
    fun hasSelection(): Boolean = selectedDevIds.isEmpty().not()

    fun clearSelection() {
        selectedDevIds.clear()
        selectedItems.clear()
        updateButtons()
    }


    private fun updateButtons() {
        // Delete and move are always enabled or disabled together, only while selectedItems is
        // non-empty.
        deviceManagementFragment.setDeleteEnabled(selectedItems.size > 0)
        deviceManagementFragment.setMoveEnabled(selectedItems.size > 0)
    }

}
