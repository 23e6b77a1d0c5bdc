/*
 * Requests take the project id first and report through a success or a failure callback. Failure
 * messages here are non-null, unlike the factory's nullable ones.
 */
package com.tuya.smart.lighting.area.domain.usecase

import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig

/** Project-wide area requests (written by unnamed.AreaManagerImpl). */
interface IAreaManagerUseCase {
    /**
     * Takes latitude before longitude, while the factory's create overload takes longitude first,
     * so a caller bridging the two must swap them.
     */
    fun createArea(projectId: Long, areaId: Long, name: String, areaType: Int, latitude: Double?, longitude: Double?, address: String?,
                   successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    fun getSubAreaBeanList(projectId: Long, areaId: Long, successAction: (List<AreaBizBean>) -> Unit, failAction: (String) -> Unit)

    fun updateCollectionStatus(projectId: Long, areaBizBean: AreaBizBean, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    fun updateQuickSwitchStatus(projectId: Long, areaBizBean: AreaBizBean, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    fun getAreaConfigs(projectId: Long, successAction: (List<AreaConfig>) -> Unit, failAction: (String) -> Unit)

    fun getValidationConfig(projectId: Long, successAction: (AreaValidationConfigBean) -> Unit, failAction: (String) -> Unit)

    /**
     * configId is an Int, like the factory's roomLevel, while the ids elsewhere are Long.
     */
    fun getAreaConfig(projectId: Long, configId: Int, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit)
}
