/*
 * Drives one area's device list: construction hooks a device-status listener, a device-service
 * listener and an area observer, prepares DeviceListManager for areaId, and builds the list and
 * operation child presenters for that area. Each callback posts a task through mHandler, and these
 * tasks read or change DeviceListManager's device map and report updates, removals or list changes
 * to the view. An area change only sets needsRefresh. onDestroy clears pending tasks, passes the
 * same listener objects back, and then destroys both child presenters.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.homepage.device.base.IDeviceOperationView
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

class DeviceListPresenter3 constructor(
    val areaId: Long, mView: IDeviceListView, mOperationView: IDeviceOperationView, private val context: Context
) :
    BasePresenter() {
    private val view: IDeviceListView = mView
    var devicePanel: DeviceListPresenter? = null
        private set
    var operationPresenter: LightingAreaPresenter? = null
        private set

    /**
     * 设备区域变化后置为 true
     */
    var needsRefresh: Boolean = false

    /**
     * The lazy value is not synchronised because it is first read in init on the constructing
     * thread. If findService returns null or another type, the cast throws there and construction
     * fails.
     */
    private val deviceService: AbsDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance().findService(
            AbsDeviceService::class.java.name
        ) as AbsDeviceService
    }


    private val deviceStatusListener: OnDeviceStatusListener = object : OnDeviceStatusListener {
        override fun onDpUpdate(devId: String, s: String) {
            // The device is looked up when the callback fires, not when the posted task runs, so
            // an id missing from DeviceListManager gives no view update. The three callbacks
            // differ only in the tag passed to onDeviceUpdated.
            val wrapperBean = DeviceListManager.getDevice(devId)
            mHandler.post(object : Runnable {
                override fun run() {
                    if (wrapperBean != null) {
                        view.onDeviceUpdated(wrapperBean, "tag_dps")
                    }
                }
            })
        }

        override fun onStatusChanged(devId: String, b: Boolean) {
            val wrapperBean = DeviceListManager.getDevice(devId)
            mHandler.post(object : Runnable {
                override fun run() {
                    if (wrapperBean != null) {
                        view.onDeviceUpdated(wrapperBean, "tag_online")
                    }
                }
            })
        }

        override fun onDevInfoUpdate(devId: String) {
            val wrapperBean = DeviceListManager.getDevice(devId)
            mHandler.post(object : Runnable {
                override fun run() {
                    if (wrapperBean != null) {
                        view.onDeviceUpdated(wrapperBean, "tag_rename")
                    }
                }
            })
        }
    }

    private val serviceListener: OnDeviceServiceListener = object : OnDeviceServiceListener {
        override fun a(devId: String?) {
            mHandler.post(object : Runnable {
                override fun run() {
                    // A null id is ignored, and only ids still in the map are removed and
                    // reported, so repeated notices for one id reach the view once.
                    if (devId == null) {
                        return
                    }
                    if (DeviceListManager.getDeviceMap().containsKey(devId)) {
                        DeviceListManager.getDeviceMap().remove(devId)
                        view.onDeviceRemoved(devId)
                    }
                }
            })
        }

        override fun a(deviceIds: List<String>?, refreshFlag: Boolean) {

            mHandler.post(object : Runnable {
                override fun run() {
                    if (deviceIds == null) {
                        return
                    }
                    // Only ids not yet in the map count, and only if their stored bean has this
                    // areaId. For [x, y] with x new and in this area and y already listed,
                    // onDeviceListChanged runs once; it runs once per qualifying id.
                    for (id in deviceIds) {
                        if (!DeviceListManager.getDeviceMap().containsKey(id)) {
                            val deviceBean =
                                TuyaHomeSdk.getDataInstance().getDeviceBean(id)
                            if (deviceBean != null && deviceBean.areaId == areaId) {
                                view.onDeviceListChanged()
                            }
                        }
                    }

                }
            })

        }

        override fun a(id: Long) {

        }

        override fun b(groups: List<GroupBean>?) {

        }

        override fun a(devices: List<DeviceBean>?) {

        }

        override fun b(id: Long) {

        }

        override fun a(id: Long, shareId: String?) {

        }

        override fun a(devId: String?, dps: String?) {

        }
    }

    private val areaObserver: DeviceAreaObserver = object : DeviceAreaObserver {
        override fun onDeviceAreaChanged(deviceIds: List<String>, name: String, newAreaId: Long) {
            L.e("DeviceListPresent:", "areaId =" + newAreaId + " ,status:" + (areaId == newAreaId))

            mHandler.post(object : Runnable {
                override fun run() {
                    // This is set for any area change, whichever area the devices moved to, and
                    // nothing in this class clears it.
                    needsRefresh = true
                }
            })
        }
    }


    init {
        // The listeners are kept in fields so the same instances can be passed to the matching
        // calls in onDestroy.
        deviceService.a(deviceStatusListener, null)
        deviceService.a(serviceListener)
        TuyaLightingKitSDK.getInstance().InitTuyaBleConnector()
        TuyaLightingKitSDK.getInstance().areaObserverManager
            .registerDeviceAreaObserver(areaObserver)
        DeviceListManager.initArea(areaId)
        // Both child presenters are created only here, so after construction they are non-null
        // despite their nullable types.
        devicePanel = DeviceListPresenter(areaId, context, view)

        operationPresenter = LightingAreaPresenter(areaId, context, mOperationView)

    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops tasks the listeners already queued, so none of them reaches the view after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        deviceService.b(deviceStatusListener, null)
        deviceService.b(serviceListener)
        TuyaLightingKitSDK.getInstance().areaObserverManager.unregisterDeviceAreaObserver(areaObserver)
        deviceService.onDestroy()


        // The child presenters are destroyed last, after this presenter's own listeners are
        // detached.
        operationPresenter?.onDestroy()
        devicePanel?.onDestroy()
    }
}
