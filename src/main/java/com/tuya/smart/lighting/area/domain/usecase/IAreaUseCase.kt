/*
 * Every request names the project, then the area it acts on. Results arrive only through the
 * callbacks, and failures carry a non-null message.
 */
package com.tuya.smart.lighting.area.domain.usecase

import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig

/** Requests on one area (written by unnamed.AreaUseCaseImpl). */
interface IAreaUseCase {
    /**
     * Latitude comes before longitude here, the reverse of the factory's rename overload, which
     * AreaEditViewModel feeds longitude first.
     */
    fun updateAreaInfo(projectId: Long, areaId: Long, name: String, latitude: Double?, longitude: Double?, address: String?,
                       successAction: (Boolean) -> Unit, failAction: (String) -> Unit)

    fun deleteArea(projectId: Long, areaId: Long, successAction: (Boolean) -> Unit, failAction: (String) -> Unit)

    fun getAreaInfo(projectId: Long, areaId: Long, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    /**
     * Succeeds with a non-null bean, whereas the factory's create overloads may hand back null.
     */
    fun createSubArea(projectId: Long, areaId: Long, subAreaName: String, latitude: Double?, longitude: Double?, address: String?,
                      successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    /**
     * Same argument order as createSubArea, with latitude first.
     */
    fun createParentArea(projectId: Long, areaId: Long, parentAreaName: String, latitude: Double?, longitude: Double?, address: String?,
                         successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    fun getAreaCreateConfig(projectId: Long, areaId: Long, successAction: (List<AreaConfig>) -> Unit, failAction: (String) -> Unit)

    fun getParentAreaConfig(projectId: Long, areaId: Long, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit)

    fun getChildAreaConfig(projectId: Long, areaId: Long, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit)
}
