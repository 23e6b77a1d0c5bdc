/*
 * Turns each group request into a call on a fresh group pack instance built from the project id
 * and user id. It bridges the SDK's result callback into the caller's two lambdas. Success passes
 * the possibly null result straight on, while errors pass only the message and drop the error
 * code. Nothing is cached between calls, so each request builds its own instance.
 */
package com.tuya.smart.lighting.group.usecase

import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean

import java.util.ArrayList

class GroupUserCase : IGroupUseCase {

    override fun requestDeviceTypeList(
        projectId: Long,
        groupId: Long,
        userId: String?,
        successAction: (ArrayList<GroupPackDevTypeBean>?) -> Unit,
        failAction: (String) -> Unit
    ) {
        // The SDK may deliver a null list, and successAction's type accepts that, so callers must
        // handle null rather than assume an empty list.
        TuyaCommercialLightingGroupPack.newGroupPackInstance(projectId, userId).getDeviceType(groupId, object : ITuyaResultCallback<ArrayList<GroupPackDevTypeBean>>{
            override fun onSuccess(list: ArrayList<GroupPackDevTypeBean>?) {
                successAction(list)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                // Only errorMessage is forwarded, so callers cannot branch on errorCode.
                failAction(errorMessage)
            }

        })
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
        // offset is passed as a string paging cursor together with pageSize; the categories go in
        // the query's extended parameters, where subCategory may be null to leave it open.
        val query = JSONObject().fluentPut("topCategory", topCategory).fluentPut("subCategory", subCategory).toJSONString()
        // The group id selects which group the available devices are listed for, while offset and
        // pageSize page through them.
        TuyaCommercialLightingGroupPack.newGroupPackInstance(projectId, userId).getAvailableDevices2JoinGroupPack(groupId, offset, pageSize, query, object : ITuyaResultCallback<GroupDeviceListRespBean>{
            override fun onSuccess(bean: GroupDeviceListRespBean?) {
                successAction(bean)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                failAction(errorMessage)
            }

        })
    }

}
