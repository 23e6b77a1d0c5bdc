/*
 * refresh reads the current home id from the family service and starts three independent requests:
 * the device counts, today's energy per purpose and the area's energy detail. Each result is
 * posted to its own LiveData with postValue, so callbacks may come on any thread. Any request's
 * error goes to fail, which posts FAIL with the message. release sets a flag that refresh and
 * every callback check, so nothing is posted after it.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorUsecaseApi
import com.tuya.smart.lighting.monitor.api.IMonitorUseCaseFactory
import com.tuya.smart.lighting.monitor.ui.bean.NetworkStatus
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import java.util.Date

/**
 * Data of the monitor tab for the current project: device counts by state and category, today's
 * energy per purpose and the area's energy of today by hour.
 */
class MonitorViewModel {

    private val networkStatus = MutableLiveData<NetworkStatus>()
    private val deviceCount = MutableLiveData<DeviceCountMonitor>()
    private val projectId = MutableLiveData<Long>()
    val energyRank = MutableLiveData<ArrayList<EnergyRankBean>>()
    val headerScroll = MutableLiveData<Int>()
    val energyDetail = MutableLiveData<EnergyAreaDetailBean>()
    private var released = false

    fun getNetworkStatus(): LiveData<NetworkStatus> = networkStatus

    fun getDeviceCount(): LiveData<DeviceCountMonitor> = deviceCount

    fun getProjectId(): LiveData<Long> = projectId

    fun refresh() {
        val family = ServiceManager.getInstance().getService<AbsFamilyService>(AbsFamilyService::class.java.name)
        // With no family service or no current home the id is 0, and refresh does nothing.
        val id = family?.currentHomeId ?: 0L
        if (released || id <= 0) {
            return
        }
        projectId.postValue(id)
        TuyaLightingKitSDK.getInstance().deviceManager.getDeviceCategoryInfo(id,
            object : ITuyaResultCallback<DeviceCountMonitor> {
                override fun onSuccess(result: DeviceCountMonitor?) {
                    // A null result is dropped without posting any status.
                    if (released || result == null) return
                    deviceCount.postValue(result)
                    // Only the device-count request posts SUCCESS; the energy requests post no
                    // success status.
                    networkStatus.postValue(NetworkStatus.SUCCESS)
                }

                override fun onError(errorCode: String?, errorMessage: String?) = fail(errorMessage)
            })
        // monitorUseCases uses !!, so a missing monitor service throws NullPointerException here.
        val energy = monitorUseCases()
        val now = Date().time
        // Both energy requests use the same timestamp, so they cover the same day.
        energy.requestEnergySubentryPreview(id, DAY, now, { if (!released) energyRank.postValue(it) }, ::fail)
        energy.requestEnergyAreaDetail(id, DAY, 0, CalendarUtils.startOfDay(now), CalendarUtils.endOfDay(now),
            { if (!released) energyDetail.postValue(it) }, ::fail)
    }

    private fun fail(message: String?) {
        if (released) return
        networkStatus.postValue(NetworkStatus.FAIL.apply { msg = message })
    }

    fun release() {
        released = true
    }

    private companion object {
        /**
         * Passed as the second argument of both energy requests.
         */
        const val DAY = 1
    }
}

/** The energy use cases of the monitor screens, as the app's service hands them out. */
internal fun monitorUseCases(): IMonitorUseCaseFactory =
    ServiceManager.getInstance().getService<AbsLightingMonitorUsecaseApi>(AbsLightingMonitorUsecaseApi::class.java.name)!!
        .getMonitorUsecase()
