package unnamed

import android.content.Context
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.IDeviceOperationPresenter
import com.tuya.smart.lighting.homepage.device.base.IDeviceOperationView
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary
import com.tuya.smart.lighting.sdk.bean.FilterGroup
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * Presenter for one area's device list: it takes the area id, the context used for loading
 * indicators, dialogs and string resources, and the view that receives results.
 */
class LightingAreaPresenter(
    val areaId: Long, val context: Context, val mView: IDeviceOperationView
) : BasePresenter(), IDeviceOperationPresenter {

    /**
     * Holds the summaries from the last successful queryDeviceSummary call. It stays null until
     * the first success and is not reset when a later query fails.
     */
    private var areaSummaries: List<AreaDeviceSummary>? = null

    /**
     * Created on first use and bound to the constructor's areaId, so calls through it always
     * target the presenter's own area. Its first access also resolves mAbsFamilyService.
     */
    private val deviceUseCase: ILightingArea by lazy {
        TuyaCommercialLightingArea.newAreaInstance(mAbsFamilyService.a(), areaId)
    }

    /**
     * The unchecked `as` cast throws if the locator returns null or a service of another type. The
     * lookup runs once, on first access.
     */
    private val mAbsFamilyService: AbsFamilyService by lazy(LazyThreadSafetyMode.NONE) {
        val service = ServiceLocator.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        service
    }


    /**
     * The loading indicator shown here is hidden in both callbacks. The view only hears about
     * success.
     */
    override fun loadDeviceSummary() {
        LoadingUtils.showLoading(context)
        deviceUseCase.queryDeviceSummary(object : ITuyaResultCallback<List<AreaDeviceSummary>> {


            // On failure nothing reaches the view, so no chooser is shown and areaSummaries keeps
            // its previous value.
            override fun onError(code: String?, error: String?) {
                LoadingUtils.hideLoading()
            }

            // The result is cached before it is passed on, so the cached list and the list the
            // view shows are the same.
            override fun onSuccess(result: List<AreaDeviceSummary>) {
                LoadingUtils.hideLoading()

                areaSummaries = result
                mView.showDeviceTypeChooser(result)
            }

        })
    }




    /**
     * 重新分配设备灯房
     */
    override fun transferDevicesToArea(areaId: Long, areaName: String, devIds: MutableList<String>) {
        // An empty selection is rejected before any SDK call: the chooser closes and an error
        // toast appears.
        if (devIds.isEmpty()) {
            mView.dismissAreaChooser()
            ToastUtils.showToast(context, context.resources.getString(LightingResources.StringRes.cl_transfer_devices_error))
            return
        }

        // The areaId parameter shadows the property, so this instance targets the destination area
        // rather than the presenter's own area. That is why deviceUseCase is not reused here.
        val lightingArea = TuyaCommercialLightingArea.newAreaInstance(
            mAbsFamilyService.a(), areaId
        )
        lightingArea.transferDevices(devIds, object : DefaultDeviceTransferListener() {

            // Error handling is queued on mHandler instead of running inside the listener. The
            // queued runnable shows the message, if any, and closes the area chooser.
            override fun onError(error: String?, detail: String?) {
                mHandler.post(ErrorToastRunnable(error))

            }

            // The default listener behaviour runs first. A toast is queued only when a message is
            // present, and the chooser stays open.
            override fun onWarning(devIds: List<String>?, message: String?, detail: String?) {
                super.onWarning(devIds, message, detail)
                if (message != null) {
                    mHandler.post(WarningToastRunnable(message))
                }
            }


            override fun onResult(filterGroups: MutableList<FilterGroup>?) {

            }

            private inner class WarningToastRunnable(private val message: String) : Runnable {

                override fun run() {
                    ToastUtils.showMessage(context, message)

                }
            }

            // Handles a null message by closing the chooser without showing a toast.
            private inner class ErrorToastRunnable(private val message: String?) : Runnable {
                override fun run() {
                    if (message != null) {
                        ToastUtils.showMessage(context, message)
                    }
                    mView.dismissAreaChooser()
                }
            }

            // The view is notified of the transfer even when checkTransferResult has just shown a
            // failure toast.
            override fun handleResult(result: TransferResultSummary?) {

                checkTransferResult(result)
                mView.onDevicesTransferred()
            }
        })
    }


    /**
     * At most one toast is shown. A cloud update failure takes priority, and filter groups are
     * examined only when the failed list is null or empty. Example: failed = ["a"] gives a toast
     * and stops; failed = [] with groups [g1 without errors, g2 with removeErrorDeviceBeans =
     * ["x"]] skips g1 and toasts once for g2.
     */
    private fun checkTransferResult(result: TransferResultSummary?) {
        if (result != null) {
            val updateDevicesByCloudResult = result.updateDevicesByCloudResult
            if (updateDevicesByCloudResult != null) {
                val failedDevIds = updateDevicesByCloudResult.failed
                if (failedDevIds != null && failedDevIds.isNotEmpty()) {
                    ToastUtils.showToast(context,context.resources.getString(LightingResources.StringRes.ty_bl_area_allocation_failed))
                    return
                }
            }


            // A null or empty list shows nothing, so a result with no failures at all stays
            // silent.
            var filterGroups: List<FilterGroup>? = result.filterGroups
            if (!filterGroups.isNullOrEmpty()) {
                val it = filterGroups.iterator()

                // one toast for the first group that has bind or remove errors
                while (it.hasNext()) {
                    val filterGroup = it.next()
                    val bindErrorDeviceBeans = filterGroup.bindErrorDeviceBeans
                    val removeErrorDeviceBeans = filterGroup.removeErrorDeviceBeans
                    if ((bindErrorDeviceBeans == null || bindErrorDeviceBeans.isEmpty())
                        && (removeErrorDeviceBeans == null || removeErrorDeviceBeans.isEmpty())
                    ) {
                        continue
                    }

                    ToastUtils.showToast(context,context.resources.getString(LightingResources.StringRes.ty_bl_area_allocation_failed))
                    return
                }
            }

        }
    }


    /**
     * Asks for confirmation before re-adding a device to its group. Nothing happens on cancel.
     */
    override fun askToRebindDevice(devId: String, position: Int) {
        FamilyDialogUtils.a(context,
            "",
            context.resources.getString(LightingResources.StringRes.lighting_device_list_device_master_group_lost_tip),
            context.resources.getString(LightingResources.StringRes.ty_confirm),
            context.resources.getString(LightingResources.StringRes.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(dialog: Any?): Boolean {

                    // Checking here first means putDeviceInGroup is never reached with a device
                    // the home data instance does not know, so its throw is avoided.
                    if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null) {
                        putDeviceInGroup(devId, position);
                    }
                    return true
                }

                override fun onCancel(dialog: Any?): Boolean {
                    return true
                }
            }
        )
    }


    /**
     * The progress dialog is hidden on both outcomes. On error the SDK's error text is shown as
     * the toast.
     */
    override fun removeDevice(item: DeviceListWrapperBean) {
        LoadingUtils.showProgressDialog(context)
        val deviceRemover = DeviceRemover()
        deviceRemover.removeDevice(item.devId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                LoadingUtils.hideProgressDialog()
                ToastUtils.showToast(context, error)
            }

            // The view is told about the deletion first. The item is then dropped from the shared
            // list by identity and from the map by devId.
            override fun onSuccess() {
                LoadingUtils.hideProgressDialog()
                mView.onDeviceDeleted(item)
                DeviceListManager.getDeviceList().remove(item)
                DeviceListManager.getDeviceMap().remove(item.devId)
            }
        })
    }


    /**
     * Throws NullPointerException when the device is unknown to the home data instance, after the
     * loading indicator is hidden again.
     */
    fun putDeviceInGroup(devId: String, position: Int) {
        // The loading indicator stays up until one of the put*DevicesInGroup callbacks hides it.
        // The only exception is the unknown-device branch below.
        LoadingUtils.showLoading(context)
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        val devIds = arrayListOf<DeviceBean>()
        if (deviceBean != null) {
            devIds.add(deviceBean)
            // The local path is chosen only for a SIG mesh device whose communicationId is null or
            // empty and which is not SIG mesh Wi-Fi. Example: SIG mesh, id "" and isSigMeshWifi
            // false goes local; a non-empty id, or any non-SIG-mesh device, goes remote.
            var defaultLocal = false
            if (deviceBean.isSigMesh) {
                val meshId = deviceBean.communicationId
                defaultLocal = (meshId == null || meshId.isEmpty()) && !deviceBean.isSigMeshWifi
            }
            if (defaultLocal) {
                putLocalDevicesInGroup(devId, devIds, position)
            } else {
                putRemoteDevicesInGroup(devId, devIds, position)
            }

        } else {
            LoadingUtils.hideLoading()
            throw java.lang.NullPointerException()
        }
    }

    /**
     * Places the one-element list through the remote-connect call on an area instance built for
     * the presenter's own areaId.
     */
    private fun putRemoteDevicesInGroup(
        devId: String,
        devIds: ArrayList<DeviceBean>,
        position: Int
    ) {
        val lightingArea = TuyaCommercialLightingArea.newAreaInstance(
            (ServiceLocator.getInstance()
                .findService(AbsFamilyService::class.java.name) as AbsFamilyService).a(), areaId
        )
        lightingArea.putRemoteConnectDevicesInAreaGroup(
            devIds,
            object : DefaultDeviceTransferListener() {
                override fun onResult(filterGroups: List<FilterGroup>?) {}
                // The cached row is updated even after a failure toast: its error flag is cleared
                // and the row at position is refreshed. Nothing is refreshed if DeviceListManager
                // no longer holds the device.
                override fun handleResult(result: TransferResultSummary?) {
                    LoadingUtils.hideLoading()
                    showUpdateFailure(result)
                    val device = DeviceListManager.getDevice(devId)
                    if (device != null) {
                        device.setError(false)
                        mView.refreshAfterDeviceChanged(device, position)
                    }
                }

                // On error only the indicator and toast change, and the row keeps its current
                // error state.
                override fun onError(error: String?, detail: String?) {
                    LoadingUtils.hideLoading()
                    ToastUtils.showToast(context, error)
                }
            })
    }

    /**
     * Reports only a non-empty failed list from the cloud update. Filter-group errors are ignored
     * here.
     */
    private fun showUpdateFailure(result: TransferResultSummary?) {
        if (result != null) {
            val updateDevicesByCloudResult = result.updateDevicesByCloudResult
            if (updateDevicesByCloudResult != null && updateDevicesByCloudResult.failed != null
                && updateDevicesByCloudResult.failed.size > 0
            ) {
                ToastUtils.showToast(
                    context,
                    context.resources.getString(LightingResources.StringRes.ty_lamp_house_ungroup_fail)
                )
            }
        }
    }

    /**
     * Mirrors putRemoteDevicesInGroup, but uses the local-connect call and reports errors through
     * showBindErrors.
     */
    private fun putLocalDevicesInGroup(
        devId: String,
        devIds: ArrayList<DeviceBean>,
        position: Int
    ) {
        // The area instance comes from the lighting kit instance's factory, not the area factory
        // used by the other methods.
        val lightingArea =
            TuyaLightingKitSDK.getInstance().newAreaInstance(
                (ServiceLocator.getInstance()
                    .findService(AbsFamilyService::class.java.name) as AbsFamilyService).a(), areaId
            )
        lightingArea.putLocalConnectDevicesInAreaGroup(
            devIds, object : DefaultDeviceTransferListener() {
                override fun onResult(filterGroups: List<FilterGroup>?) {}
                // As on the remote path, the device's error flag is cleared and its row refreshed
                // whether or not a bind-error toast was shown.
                override fun handleResult(result: TransferResultSummary?) {
                    LoadingUtils.hideLoading()
                    showBindErrors(result)
                    val device = DeviceListManager.getDevice(devId)
                    if (device != null) {
                        device.setError(false)
                        mView.refreshAfterDeviceChanged(device, position)
                    }
                }

                override fun onError(error: String?, detail: String?) {
                    LoadingUtils.hideLoading()
                    ToastUtils.showToast(context, error)
                }
            })
    }

    /**
     * Looks only at the first filter group and only at its bind errors. An empty or null group
     * list shows nothing.
     */
    private fun showBindErrors(result: TransferResultSummary?) {
        if (result != null) {
            val size = result.filterGroups?.size
            if (size != null && size > 0) {
                // Safe to index because size was checked to be above zero. Example: with groups
                // [g1 where bindErrorDeviceBeans = [], g2 with bind errors], no toast is shown.
                val filterGroup = result.filterGroups[0]
                if (filterGroup.bindErrorDeviceBeans != null) {
                    val bindErrorDeviceBeans = filterGroup.bindErrorDeviceBeans
                    if (!bindErrorDeviceBeans.isEmpty()) {
                        ToastUtils.showToast(
                            context,
                            context.resources.getString(LightingResources.StringRes.ty_lamp_house_ungroup_fail)
                        )
                    }
                }
            }
        }
    }


}
