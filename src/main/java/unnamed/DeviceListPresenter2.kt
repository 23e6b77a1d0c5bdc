/*
 * Sets up a device list screen for one home. It prepares DeviceListManager's area, creates the
 * list and management presenters, and listens for device status changes. Each status callback
 * looks up the device by id on the calling thread, then posts to mHandler so the view gets
 * onDeviceUpdated with the tag the adapter maps to a partial rebind. onDestroy unregisters the
 * listener, drops pending posts, then destroys both child presenters.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.homepage.device.base.IDeviceManagementView

class DeviceListPresenter2(
    private val homeId: Long,
    val mView: IDeviceListView,
    private val mDeviceManagementView: IDeviceManagementView,
    private val context: Context
) : BasePresenter() {

    // 业务逻辑Presenter
    var listPresenter: DeviceListPresenter?
        private set
    var managementPresenter: DeviceManagementPresenter?
        private set
    /**
     * NONE mode takes no lock. First access happens in the constructor through getDeviceService.
     */
    private val deviceServiceLazy: Lazy<AbsDeviceService> = lazy(LazyThreadSafetyMode.NONE) { ServiceManager.getInstance().getService(AbsDeviceService::class.java.name) as AbsDeviceService }

    private val deviceStatusListener = object : OnDeviceStatusListener {
        override fun onDpUpdate(devId: String?, dps: String?) {
            // The lookup runs before posting. If the id is null or unknown, the posted block does
            // nothing.
            val bean = devId?.let { DeviceListManager.getDevice(it) }
            mHandler.post {
                if (bean != null) {
                    mView.onDeviceUpdated(bean, "tag_switch")
                }
            }
        }

        override fun onStatusChanged(devId: String?, online: Boolean) {
            val bean = devId?.let { DeviceListManager.getDevice(it) }
            mHandler.post {
                if (bean != null) {
                    mView.onDeviceUpdated(bean, "tag_online")
                }
            }
        }

        override fun onDevInfoUpdate(devId: String?) {
            val bean = devId?.let { DeviceListManager.getDevice(it) }
            mHandler.post {
                if (bean != null) {
                    mView.onDeviceUpdated(bean, "tag_rename")
                }
            }
        }
    }

    /**
     * Runs after deviceServiceLazy and deviceStatusListener are initialized because it is declared
     * below them. Moved above them, it would read those properties uninitialized.
     */
    init {
        DeviceListManager.initArea(homeId)
        getDeviceService().registerDeviceStatusListener(deviceStatusListener, null)
        listPresenter = DeviceListPresenter(homeId, context, mView)
        managementPresenter = DeviceManagementPresenter(homeId, context, mDeviceManagementView)
    }


    private fun getDeviceService():AbsDeviceService{
        return deviceServiceLazy.value
    }

    override fun onDestroy() {
        super.onDestroy()
        getDeviceService().unregisterDeviceStatusListener(deviceStatusListener, null)
        mHandler.removeCallbacksAndMessages(null)
        managementPresenter?.onDestroy()
        listPresenter?.onDestroy()
    }
}
