/*
 * Drives a device list screen by loading device pages through DeviceListManager and handing them
 * to the view, switching a device, opening its panel, and running remove and rename dialogs whose
 * outcomes go back to the view. The device and panel services are looked up from ServiceManager on
 * first use only. A loading dialog shown by loadDeviceList is dismissed from the query callbacks
 * or in onDestroy. Rename results are posted through mHandler so the view is updated on that
 * handler's thread.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.tuya.sdk.os.TuyaOSDevice
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.IDeviceListPresenter
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class DeviceListPresenter(private val homeId: Long, val context: Context, val mView: IDeviceListView) : BasePresenter(), IDeviceListPresenter {

    /**
     * Looked up on first access only; LazyThreadSafetyMode.NONE does no locking, so two threads
     * touching it first at once could both run the lookup.
     */
    private val mDeviceService: AbsDeviceService by lazy(mode = LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance()
            .getService(AbsDeviceService::class.java.name) as AbsDeviceService
    }

    private val mAbsPanelCallerService: AbsPanelCallerService by lazy(mode = LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance()
            .getService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
    }


    /**
     * offsetKey and queryKey go straight to DeviceListManager; on success the view receives the
     * manager's whole cached device list, not only the new page, along with the total count from
     * the response.
     */
    override fun loadDeviceList(offsetKey: String?, queryKey: String?, showLoading: Boolean) {
        if (showLoading) {
            LoadingUtils.showLoadingDialog(context)
        }
        DeviceListManager.queryDeviceList(offsetKey, queryKey, object : ITuyaResultCallback<LightingDeviceListBean> {
            override fun onSuccess(result: LightingDeviceListBean?) {
                // A null result leaves the view unchanged.
                result?.also {
                    LoadingUtils.dismiss()
                    mView.showDeviceList(DeviceListManager.getDevices(), it.total)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                LoadingUtils.dismiss()
                // A null error message is shown as an empty string.
                mView.showError(errorMessage ?: "")
            }

        })
    }

    /**
     * Fetches further wrapper items for devId starting at offsetKey and appends them to the view;
     * every error, whatever its code, is reported with the same no-more-data toast.
     */
    override fun loadDeviceWrappers(devId: String, offsetKey: String?) {
        DeviceListManager.queryMoreDevices(devId, offsetKey, object : ITuyaResultCallback<List<DeviceListWrapperBean>> {
            override fun onSuccess(result: List<DeviceListWrapperBean>?) {
                result?.also {
                    mView.appendDeviceList(it)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                ToastUtils.show(context, context.getString(R.string.lighting_no_more_data))
            }

        })
    }

    /**
     * type is not read here; a devId the SDK cache does not know does nothing, and context must be
     * an Activity or the cast throws.
     */
    override fun openPanel(devId: String, type: Int) {
        var info = TuyaOSDevice.getDataInstance().getDeviceBean(devId)
        if (info != null) {
            mAbsPanelCallerService.goPanel(context as Activity, info)
        }
    }

    /**
     * If the lookup or dps parsing throws, for example for an unknown devId, the error is logged
     * and no command is sent.
     */
    override fun updateDeviceSwitch(devId: String, position: Int) {
        val dps: String?
        try {
            var deviceBean = TuyaOSDevice.getDataInstance().getDeviceBean(devId)
            var bean = mDeviceService.a(deviceBean)
            // The value sent is the dps string from switchDpParseBean of the bean returned for
            // this device.
            dps = bean.switchDpParseBean.dps
        } catch (e: Exception) {
            L.e("BaseDeviceListPresenter", e.toString())
            return
        }
        mDeviceService.a(devId, dps, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.e("BaseDeviceListPresenter", error)
            }

            override fun onSuccess() {
                // The refreshed device is read back from DeviceListManager so the row at position
                // can be redrawn; if the manager no longer holds it, the view is not told.
                DeviceListManager.getDevice(devId)?.also {
                    mView.onDeviceSwitchChanged(it, position)
                }
            }
        })

    }

    /**
     * Confirming only forwards bean, possibly null, to the view's onRemoveDeviceClick; the removal
     * itself is left to the view, and both buttons return true so the dialog closes.
     */
    override fun confirmRemoveDevice(bean: DeviceListWrapperBean?) {
        FamilyDialogUtils.a(context,
            context.getString(R.string.cancel_connect),
            context.getString(R.string.device_confirm_remove),
            context.getString(R.string.ty_confirm),
            context.getString(R.string.ty_cancel)
            , true
            , false
            , object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    mView.onRemoveDeviceClick(bean)
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            }
        )
    }

    override fun showRenameDialog(devId: String, position: Int, rename: String) {
        DialogHelper.showRenameDialog(context, context.getString(R.string.rename),"","", rename,
            context.getString(R.string.save), context.getString(R.string.cancel),
            true, true, object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(s: String?): Boolean {
                    // A null entry is ignored; otherwise the same devId and position are carried
                    // into renameDevice so the view can update the matching row.
                    s?.also { renameDevice(devId, position, s) }
                    return true
                }

                override fun onCancel() {}

            }
        )
    }

    /**
     * When the SDK gives no device instance for devId nothing happens and the user gets no
     * feedback.
     */
    private fun renameDevice(devId: String, position: Int, name: String) {
        val deviceBean = TuyaOSDevice.newDeviceInstance(devId)
        deviceBean?.also {
            it.renameDevice(name, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    mHandler.post {
                        ToastUtils.show(context, error)
                    }
                }

                override fun onSuccess() {
                    mHandler.post {
                        mView.onDeviceRenamed(devId, position, name)
                    }

                }

            })
        }
    }

    override fun onDestroy() {
        // Closes any loading dialog still open so it does not outlive the presenter.
        LoadingUtils.dismiss()
        super.onDestroy()
    }
}
