/*
 * Pages through the devices of one top category in an area of the current home and keeps their
 * online flag current. setBaseInfo must run first: it stores the area and category, reads the home
 * id and registers a device status listener, which onCleared removes. refreshList and loadMoreData
 * both go through loadMainDeviceList. It posts each page with its refresh flag, a view status, or
 * an error text. Loaded devices are kept in a map so that status callbacks can update them and
 * post them through deviceStatus.
 */
package com.tuya.smart.lighting.group.ui.viewmodel

import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.group.usecase.LightingGroupUseCaseApi
import com.tuya.smart.sdk.bean.GroupDeviceBean
import unnamed.BaseViewModel
import unnamed.MutableLiveData
import unnamed.PagedResult
import unnamed.ServiceManager
import java.util.concurrent.ConcurrentHashMap

class GroupMainDeviceViewModel : BaseViewModel() {
    private var mDeviceService: AbsDeviceService? = null

    private var mTopCategory: String? = null
    private var mHomeId: Long = -1
    private var mAreaId: Long = -1
    /**
     * A 1-based page number, sent to the request as a string; page 1 is always loaded by a
     * refresh.
     */
    private var offset = 1
    val limit = 20
    val groupDeviceList = MutableLiveData<PagedResult<Boolean, List<GroupDeviceBean>>>()
    val errorMsg = MutableLiveData<String>()
    // 1: empty, 2: no more data, 3: normal
    val viewStatus = MutableLiveData<Int>()
    val deviceStatus = MutableLiveData<GroupDeviceBean>()
    /**
     * Holds the devices of every loaded page keyed by devId, so that status callbacks can find the
     * bean shown in the list.
     */
    private var mDeviceMap = ConcurrentHashMap<String, GroupDeviceBean>()

    private val useCaseManager: LightingGroupUseCaseApi by lazy { LightingGroupUseCaseApi() }

    private val mOnDeviceStatusListener = object : OnDeviceStatusListener {

        override fun onStatusChanged(devId: String, online: Boolean) {
            updateItem(devId)
        }

        override fun onDevInfoUpdate(devId: String) {

        }

        override fun onDpUpdate(devId: String, dps: String) {
            updateItem(devId)
        }
    }

    /**
     * Devices from pages not yet loaded are ignored. The SDK's cached online flag is copied onto
     * the stored bean, which is then posted, so the object held by the list itself changes.
     */
    private fun updateItem(devId: String) {
        if (!mDeviceMap.containsKey(devId)) {
            return
        }
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        val deviceBean1 = mDeviceMap[devId]
        if (deviceBean != null && deviceBean1 != null) {
            deviceBean1.isOnline = deviceBean.isOnline
            deviceStatus.postValue(deviceBean1)
        }
    }

    fun setBaseInfo(areaId: Long, topCategory: String?) {
        mAreaId = areaId
        mTopCategory = topCategory
        val familyService = ServiceManager.getInstance()
            .getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        if (null != familyService) {
            mHomeId = familyService.getHomeId()
        }
        mDeviceService = ServiceManager.getInstance()
            .getService(AbsDeviceService::class.java.name) as AbsDeviceService?
        mDeviceService?.registerListener(mOnDeviceStatusListener, null)
    }

    fun refreshList() {
        offset = 1
        loadMainDeviceList(true)
    }

    fun loadMoreData() {
        val viewStatusValue = viewStatus.value
        // Status 2 is posted when a later page comes back empty. For example, after page 3 returns
        // no devices, no further pages are requested until a refresh posts another status.
        if (viewStatusValue is Int && viewStatusValue == 2) {
            return
        }
        // The offset is advanced before the request and is rolled back only if the request
        // fails.
        offset ++
        loadMainDeviceList(false)
    }

    private fun loadMainDeviceList(isRefresh: Boolean) {
        if (mHomeId == -1L || mAreaId == -1L) {
            return
        }
        // A null or empty category also blocks the request, because it is passed on with !!.
        if (null == mTopCategory || mTopCategory?.isEmpty() == true) {
            return
        }
        useCaseManager.getGroupUsecase().requestMainDeviceList(mHomeId, mAreaId, null, mTopCategory!!,
                null, limit, offset.toString(), {
            if (null == it) {
                return@requestMainDeviceList
            }
            // An empty first page posts the empty state 1. An empty later page, for example offset
            // 4, posts 2.
            if (it.devices.size == 0 && offset == 1) {
                viewStatus.postValue(1)
                return@requestMainDeviceList
            }
            if (it.devices.isNullOrEmpty()) {
                viewStatus.postValue(2)
                return@requestMainDeviceList
            }
            viewStatus.postValue(3)
            for (deviceBean in it.devices) {
                if (!deviceBean.devId.isNullOrEmpty()) {
                    // Each device takes its online flag from the SDK cache before the page is
                    // posted; devices missing from the cache keep the flag the server sent.
                    val deviceBeanCopy = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.devId)
                    if (null != deviceBeanCopy) {
                        deviceBean.isOnline = deviceBeanCopy.isOnline
                    }
                }
            }
            groupDeviceList.postValue(PagedResult(isRefresh, it.devices))

            // Devices are stored after posting, so status callbacks from then on update the same
            // beans.
            for (deviceBean in it.devices) {
                mDeviceMap[deviceBean.devId] = deviceBean
            }
        }, {
            if (!isRefresh) offset--
            errorMsg.postValue(it)
        })
    }

    public override fun onCleared() {
        mDeviceService?.unregisterListener(mOnDeviceStatusListener, null)
        super.onCleared()
    }
}
