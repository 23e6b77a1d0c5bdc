/*
 * Loads the device types of one area of the current home and publishes them through LiveData.
 * setProjectId must run first: it stores the area and reads the home id from the family service.
 * loadDeviceTypeList then asks the group use case and posts either the returned list to
 * deviceTypeList or the failure text to errorMsg.
 */
package com.tuya.smart.lighting.group.ui.viewmodel

import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.lighting.group.usecase.LightingGroupUseCaseApi
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean
import unnamed.BaseViewModel
import unnamed.MutableLiveData
import unnamed.ServiceManager

class GroupDeviceTypeViewModel : BaseViewModel() {
    private var mProjectId: Long = -1
    private var mHomeId: Long = -1
    private var mAreaId: Long = -1

    private val useCaseManager: LightingGroupUseCaseApi by lazy { LightingGroupUseCaseApi() }

    val deviceTypeList = MutableLiveData<ArrayList<GroupPackDevTypeBean>>()
    val errorMsg = MutableLiveData<String>()

    /**
     * 设置项目id，homeId, areaId
     */
    fun setProjectId(projectId: Long, areaId: Long) {
        mProjectId = projectId
        val familyService = ServiceManager.getInstance()
            .getService(AbsFamilyService::class.java.name) as AbsFamilyService
        mHomeId = familyService.getHomeId()
        mAreaId = areaId
    }

    fun loadDeviceTypeList() {
        // Both ids start at -1, so nothing is requested until setProjectId has run; an area id of
        // -1 passed in also blocks the request.
        if (mAreaId == -1L || mHomeId == -1L) return

        useCaseManager.getGroupUsecase()?.requestDeviceTypeList(
            mHomeId,
            mAreaId,
            null, {
                deviceTypeList.postValue(it)
            }, {
                errorMsg.postValue(it)
            })
    }


}
