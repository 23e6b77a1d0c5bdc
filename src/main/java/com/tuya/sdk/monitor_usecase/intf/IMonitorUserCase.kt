/*
 * Declares the asynchronous contract for energy-monitoring queries covering subentries, areas and
 * reports, each scoped by a homeId. Every method returns Unit and hands its result to an onSuccess
 * callback, typed to a bean or a list of beans, or passes a possibly null message to onFailure.
 */
package com.tuya.sdk.monitor_usecase.intf

import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean

interface IMonitorUserCase {

    fun requestEnergySubentryPreview(
        homeId: Long,
        timeType: Int,
        areaId: Long,
        onSuccess: (ArrayList<EnergyRankBean>) -> Unit,
        onFailure: (String?) -> Unit
    )

    /**
     * Takes the same arguments as the preview request plus subentryType, but delivers a single
     * EnergySubentryBean instead of a list.
     */
    fun requestEnergySubentryDetail(
        homeId: Long,
        timeType: Int,
        areaId: Long,
        subentryType: Int,
        onSuccess: (EnergySubentryBean) -> Unit,
        onFailure: (String?) -> Unit
    )

    fun requestEnergySubentryRank(
        homeId: Long,
        areaId: Long,
        rankType: Int,
        rankDate: Long,
        onSuccess: (ArrayList<EnergyRankBean>) -> Unit,
        onFailure: (String?) -> Unit
    )

    fun requestEnergyAreaDetail(
        homeId: Long,
        timeType: Int,
        rankDate: Long,
        rankTime: Long,
        areaId: Long,
        onSuccess: (EnergyAreaDetailBean) -> Unit,
        onFailure: (String?) -> Unit
    )

    fun requestEnergyAreaRank(
        homeId: Long,
        areaId: Long,
        rankType: Int,
        rankDate: Long,
        onSuccess: (ArrayList<EnergyRankBean>) -> Unit,
        onFailure: (String?) -> Unit
    )

    fun requestEnergyReportPurposes(
        homeId: Long,
        monthTs: String,
        onSuccess: (ArrayList<EnergyPurposeBean>) -> Unit,
        onFailure: (String?) -> Unit
    )

    /**
     * Delivers only an Int count and takes no range or paging arguments.
     */
    fun requestEnergyReportDeviceSize(
        homeId: Long,
        onSuccess: (Int) -> Unit,
        onFailure: (String?) -> Unit
    )

    /**
     * Paged request where pageNo and pageSize pick the page. The bounds are passed twice: as the
     * Longs startTs and end, and as the Strings dateForm and dateTo.
     */
    fun requestEnergyReportDevices(
        homeId: Long,
        startTs: Long,
        end: Long,
        dateForm: String,
        dateTo: String,
        pageNo: Int,
        pageSize: Int,
        onSuccess: (EnergyReportDeviceBean) -> Unit,
        onFailure: (String?) -> Unit
    )
}
