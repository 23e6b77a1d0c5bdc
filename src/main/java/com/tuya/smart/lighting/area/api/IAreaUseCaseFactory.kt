package com.tuya.smart.lighting.area.api

import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig

/** The area screens' requests, one overload each (written by unnamed.AreaUseCaseFactoryImpl). */
interface IAreaUseCaseFactory {
    /** Configs for creating areas under [areaId]. */
    fun d(homeId: Long, areaId: Long, successAction: (areas: List<AreaConfig>) -> Unit, failAction: (error: String?) -> Unit)

    /** Config of the parent area [areaId] may get. */
    fun e(homeId: Long, areaId: Long, successAction: (area: AreaConfig) -> Unit, failAction: (error: String?) -> Unit)

    /** Config of the child area [areaId] may get. */
    fun f(homeId: Long, areaId: Long, successAction: (area: AreaConfig) -> Unit, failAction: (error: String?) -> Unit)

    /** Name-length rules. */
    fun b(homeId: Long, successAction: (areaConfig: AreaValidationConfigBean) -> Unit, failAction: (error: String?) -> Unit)

    /** The config of level [roomLevel]. */
    fun a(homeId: Long, roomLevel: Int, successAction: (areaConfig: AreaConfig) -> Unit, failAction: (error: String?) -> Unit)

    /** All area configs of the project. */
    fun a(homeId: Long, successAction: (areas: List<AreaConfig>) -> Unit, failAction: (error: String?) -> Unit)

    /** Sends the bean's quick-switch flag. */
    fun a(homeId: Long, areaBizBean: AreaBizBean, successAction: (area: AreaBizBean) -> Unit, failAction: (error: String?) -> Unit)

    /** The area's details. */
    fun b(homeId: Long, areaId: Long, successAction: (areaBean: AreaBizBean) -> Unit, failAction: (error: String?) -> Unit)

    /** Sends the bean's collection (favourite) flag. */
    fun b(homeId: Long, areaBizBean: AreaBizBean, successAction: (area: AreaBizBean) -> Unit, failAction: (error: String?) -> Unit)

    /** The sub-areas of [areaId]. */
    fun c(homeId: Long, areaId: Long, successAction: (areas: List<AreaBizBean>) -> Unit, failAction: (error: String?) -> Unit)

    /** Deletes the area. */
    fun a(homeId: Long, areaId: Long, successAction: (success: Boolean) -> Unit, failAction: (error: String?) -> Unit)

    /** Renames or moves the area. */
    fun a(homeId: Long, areaId: Long, name: String, longitude: Double?, latitude: Double?, address: String?,
          successAction: (success: Boolean) -> Unit, failAction: (error: String?) -> Unit)

    /** Creates a parent above [areaId]. */
    fun c(homeId: Long, areaId: Long, parentAreaName: String, longitude: Double?, latitude: Double?, address: String?,
          successAction: (area: AreaBizBean?) -> Unit, failAction: (errorMessage: String?) -> Unit)

    /** Creates a child under [areaId]. */
    fun b(homeId: Long, areaId: Long, subAreaName: String, longitude: Double?, latitude: Double?, address: String?,
          successAction: (area: AreaBizBean?) -> Unit, failAction: (errorMessage: String?) -> Unit)

    /** Creates an area of level [roomLevel] under [areaId] (0: top level). */
    fun a(homeId: Long, areaId: Long, name: String, roomLevel: Int, longitude: Double?, latitude: Double?, address: String?,
          successAction: (area: AreaBizBean?) -> Unit, failAction: (error: String?) -> Unit)
}
