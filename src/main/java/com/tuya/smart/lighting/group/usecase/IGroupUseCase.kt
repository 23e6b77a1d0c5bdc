package com.tuya.smart.lighting.group.usecase

import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean

import java.util.ArrayList

/**
 * Callbacks get a nullable result on success and only an error message on failure.
 */
interface IGroupUseCase {
    /**
     * 获取组包支持的设备类型列表
     * @param userId String?
     */
    fun requestDeviceTypeList(projectId: Long, groupId: Long, userId: String?, successAction: (ArrayList<GroupPackDevTypeBean>?) -> Unit, failAction: (String) -> Unit)

    /**
     * 获取可以加入组包的设备列表
     * @param userId String?
     * @param groupId Long
     * @param topCategory String
     * @param subCategoryId String?
     * @param pageSize Int
     * @param offset String
     */
    fun requestMainDeviceList(projectId: Long, groupId: Long, userId: String?, topCategory: String, subCategoryId: String?, pageSize: Int, offset: String, successAction: (GroupDeviceListRespBean?) -> Unit, failAction: (String) -> Unit)
}
