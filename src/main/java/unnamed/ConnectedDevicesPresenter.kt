/*
 * Connects the connected-devices screen to the lighting and home SDKs. The view asks for the area
 * list, which is shown in a dialog. After an area is picked, transferDevices sends the chosen
 * device ids through DeviceTransferModel and reports the ids that moved, or resets the selection.
 * renameDevice chooses the mesh or the plain rename path from the cached device bean. Every
 * request shows a loading indicator, and each success or error callback hides it again before it
 * calls the view.
 */
package unnamed

import android.content.Context

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.transfer.lighting.IConnectedDevicesView

class ConnectedDevicesPresenter(val context: Context?, val view: IConnectedDevicesView)
    : BasePresenter() {

    /**
     * Built in init and released in onDestroy. Transfers are skipped silently while it is null.
     */
    private var model: DeviceTransferModel? = null

    init {
        // Shares the handler that BasePresenter owns, so model messages reach this presenter.
        model = DeviceTransferModel(context, mHandler)
    }

    /**
     * 获取项目下的灯+区域列表
     */
    fun loadAreas() {
        LoadingUtils.showLoading(context)
        // Keyed by LightingProjectManager.getInstance().b(), the same key the error fallback uses
        // for its cache lookup.
        TuyaLightingKitSDK.getInstance().lightingAreaManager.getAreaList(LightingProjectManager.getInstance().b(),
                object : ITuyaResultCallback<List<SimpleAreaBean>?> {
                    override fun onSuccess(list: List<SimpleAreaBean>?) {
                        LoadingUtils.hideLoading()
                        // A null list or a missing context only hides the loading indicator. No
                        // dialog and no message appear.
                        if (list != null && context != null) {
                            view.showAreaDialog(list)
                        }
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        LoadingUtils.hideLoading()
                        // On a network error the cached area list of the same project is shown
                        // instead. If there is no cache, nothing is shown and no error toast
                        // appears.
                        val projectTotalAreaCache: List<SimpleAreaBean>? =
                                TuyaLightingKitSDK.getInstance().newProjectInstance(
                                        LightingProjectManager.getInstance().b()
                                ).projectTotalAreaCache
                        if (projectTotalAreaCache != null && context != null) {
                            view.showAreaDialog(projectTotalAreaCache)
                        }
                    }
                }
        )
    }

    /**
     * 把外接设备转移到灯+area
     */
    fun transferDevices(areaId: Long, areaName: String, devIds: List<String>, isSync: Boolean) {
        // The indicator is shown only for synchronous transfers, but both callbacks call
        // hideLoading whatever the value of isSync.
        if (isSync) {
            LoadingUtils.showLoading(context)
        }
        if (model != null) {
            // The callback receives the ids the model collected as transferred, not the devIds
            // that were requested.
            model!!.transferDevices3(areaId, devIds, object : ITuyaResultCallback<List<String>?> {
                override fun onSuccess(list: List<String>?) {
                    LoadingUtils.hideLoading()
                    // Only the returned ids are passed on. For example, if 3 devices are requested
                    // and 2 come back, onAreaTransferred gets those 2. toMutableList copies the
                    // model's list, which the model clears again on its next result.
                    if (list != null && list.isNotEmpty()) {
                        view.onAreaTransferred(list.toMutableList(), areaName)
                    } else {
                        ToastUtils.showErrorToast(context, context?.getString(AppR.string.cl_transfer_devices_error))
                        view.resetSelection()
                    }
                }

                // The SDK message is toasted and the view clears its selection, so the user can
                // pick again.
                override fun onError(code: String?, error: String?) {
                    LoadingUtils.hideLoading()
                    ToastUtils.showErrorToast(context, error)
                    view.resetSelection()
                }
            })
        }
    }

    /**
     * 修改设备名
     */
    fun renameDevice(devId: String, newName: String) {
        LoadingUtils.showLoading(context)
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        // Sig-mesh sub-devices are renamed through the mesh instance found by the bean's meshId.
        // Devices with no cached bean use the plain device path.
        if (deviceBean != null && deviceBean.isSigMesh) {  //修改子设备名称
            TuyaHomeSdk.newSigMeshDeviceInstance(deviceBean.meshId).renameMeshSubDev(devId, newName,
                    object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            LoadingUtils.hideLoading()
                            ToastUtils.showErrorToast(context, error)
                        }

                        override fun onSuccess() {
                            LoadingUtils.hideLoading()
                            view.onDeviceRenamed(newName, devId)
                        }
                    })
        } else {  //修改普通设备名称
            val deviceInstance = TuyaHomeSdk.newDeviceInstance(devId)
            // The safe call runs the rename only when the SDK returns a device instance.
            deviceInstance?.renameDevice(newName,
                    object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            LoadingUtils.hideLoading()
                            ToastUtils.showErrorToast(context, error)
                        }

                        override fun onSuccess() {
                            LoadingUtils.hideLoading()
                            view.onDeviceRenamed(newName, devId)
                        }
                    })
        }
    }

    /**
     * Releases the model after the base presenter's own cleanup.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (model != null) {
            model!!.onDestroy()
        }
    }
}
