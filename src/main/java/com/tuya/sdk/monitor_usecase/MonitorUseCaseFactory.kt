/*
 * Acts as a thin front for energy-monitoring requests: each method passes its arguments and both
 * callbacks to one MonitorUserCase, which is created on first use and then shared. Results and
 * errors are not touched here. Argument order sometimes differs from the interface, so each call
 * maps its values by position.
 */
package com.tuya.sdk.monitor_usecase

import com.tuya.smart.lighting.monitor.api.IMonitorUseCaseFactory
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean

class MonitorUseCaseFactory: IMonitorUseCaseFactory {


    /**
     * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls still share
     * one instance.
     */
    private val monitorUserCase by lazy { MonitorUserCase() }


    override fun requestEnergyAreaRank(
        homeId: Long,
        areaId: Long,
        dateType: Int,
        timestamp: Long,
        successAction: (ArrayList<EnergyRankBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // The order homeId, areaId, dateType, timestamp matches MonitorUserCase, so the values go
        // across unchanged.
        monitorUserCase.requestEnergyAreaRank(homeId, areaId, dateType, timestamp, successAction, failAction)
    }

    override fun requestEnergySubentryRank(
        homeId: Long,
        areaId: Long,
        dateType: Int,
        timestamp: Long,
        successAction: (ArrayList<EnergyRankBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        monitorUserCase.requestEnergySubentryRank(homeId, areaId, dateType, timestamp, successAction, failAction)
    }

    /**
     * Parameter order here is dateType before the time, unlike the rank requests; keep it matched
     * when forwarding.
     */
    override fun requestEnergySubentryPreview(
        homeId: Long,
        dateType: Int,
        time: Long,
        successAction: (ArrayList<EnergyRankBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // The three values keep their positions; MonitorUserCase hands the third one straight to
        // the SDK as its third argument.
        monitorUserCase.requestEnergySubentryPreview(homeId, dateType, time, successAction, failAction)
    }

    override fun requestEnergySubentryDetail(
        homeId: Long,
        dateType: Int,
        time: Long,
        type: Int,
        successAction: (EnergySubentryBean) -> Unit,
        failAction: (String?) -> Unit
    ) {
        monitorUserCase.requestEnergySubentryDetail(homeId, dateType, time, type, successAction, failAction)
    }

    /**
     * Declared without override, so the interface does not declare it and it is reachable only
     * through this class type.
     */
    fun requestEnergyReportDeviceSize(
        homeId: Long,
        successAction: (Int) -> Unit,
        failAction: (String?) -> Unit
    ){
        monitorUserCase.requestEnergyReportDeviceSize(homeId, successAction, failAction)
    }

    override fun requestEnergyReportPurposes(
        homeId: Long,
        purpose: String,
        successAction: (ArrayList<EnergyPurposeBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        monitorUserCase.requestEnergyReportPurposes(homeId, purpose, successAction, failAction)
    }

    /**
     * The period and the filters are forwarded as is (purpose codes and area ids, comma-joined);
     * paging values are not checked here.
     */
    override fun requestEnergyReportDevices(
        homeId: Long,
        startTime: Long,
        endTime: Long,
        purposeCodes: String,
        areaIds: String,
        page: Int,
        pageSize: Int,
        successAction: (EnergyReportDeviceBean) -> Unit,
        failAction: (String?) -> Unit
    ) {
        monitorUserCase.requestEnergyReportDevices(homeId, startTime, endTime, purposeCodes, areaIds, page, pageSize, successAction, failAction)
    }

    override fun requestEnergyAreaDetail(
        homeId: Long,
        dateType: Int,
        areaId: Long,
        startTime: Long,
        endTime: Long,
        successAction: (EnergyAreaDetailBean) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // The interface gives areaId before the times, but MonitorUserCase expects (homeId,
        // dateType, startTime, endTime, areaId). All three are Long, so a swap here would still
        // compile and send a time as an area id.
        monitorUserCase.requestEnergyAreaDetail(homeId, dateType, startTime, endTime, areaId, successAction, failAction)
    }
}
