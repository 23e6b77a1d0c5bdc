/*
 * Adapts the group use-case factory interface to one lazily built GroupUserCase. It forwards
 * device-type and joinable-device requests to it unchanged, callbacks included.
 */
package com.tuya.smart.lighting.group.usecase

import com.tuya.smart.lighting.group.api.IGroupUseCaseFactory
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean

import java.util.ArrayList

class GroupUseCaseFactory : IGroupUseCaseFactory {
    /**
     * The GroupUserCase is created on first request and reused for every later call on this
     * factory instance; lazy's default mode synchronizes that first creation.
     */
    private val monitorUserCase: GroupUserCase by lazy {
        GroupUserCase()
    }

    override fun requestDeviceTypeList(
        projectId: Long,
        groupId: Long,
        userId: String?,
        successAction: (ArrayList<GroupPackDevTypeBean>?) -> Unit,
        failAction: (String) -> Unit
    ) {
        monitorUserCase.requestDeviceTypeList(projectId, groupId, userId, successAction, failAction)
    }

    override fun requestMainDeviceList(
        projectId: Long,
        groupId: Long,
        userId: String?,
        topCategory: String,
        subCategory: String?,
        pageSize: Int,
        offset: String,
        successAction: (GroupDeviceListRespBean?) -> Unit,
        failAction: (String) -> Unit
    ) {
        // The factory adds no paging or category handling, and results and error messages reach
        // the caller only through the given callbacks.
        monitorUserCase.requestMainDeviceList(projectId, groupId, userId, topCategory, subCategory, pageSize, offset, successAction, failAction)
    }
}
