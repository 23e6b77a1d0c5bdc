package com.tuya.smart.lighting.monitor.api

import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean
import java.util.ArrayList

/**
 * 用能监测usecase工厂接口
 */
interface IMonitorUseCaseFactory {

    /**
     * 获取报表用途列表
     */
    fun requestEnergyReportPurposes(
        homeId: Long,
        createTime: String,
        onSuccess: ((ArrayList<EnergyPurposeBean>) -> Unit),
        onFailure: ((String?) -> Unit)
    )

    /**
     * 获取报表设备列表
     */
    fun requestEnergyReportDevices(
        homeId: Long,
        areaId: Long,
        spaceId: Long,
        startDate: String,
        endDate: String,
        pageNo: Int,
        pageSize: Int,
        onSuccess: ((EnergyReportDeviceBean) -> Unit),
        onFailure: ((String?) -> Unit)
    )

    /**
     * 获取区域详情
     */
    fun requestEnergyAreaDetail(homeId: Long, queryMode: Int, areaId: Long, startTime: Long, endTime: Long, onSuccess: ((EnergyAreaDetailBean) -> Unit), onFailure: ((String?) -> Unit))

    /**
     * 获取分项详情
     */
    fun requestEnergySubentryDetail(homeId: Long, type: Int, areaId: Long, queryMode: Int, onSuccess: ((EnergySubentryBean) -> Unit), onFailure: ((String?) -> Unit))

    /**
     * 获取区域用能对比
     */
    fun requestEnergyAreaRank(homeId: Long, areaId: Long, rankMode: Int, date: Long, onSuccess: ((ArrayList<EnergyRankBean>) -> Unit), onFailure: ((String?) -> Unit))

    /**
     * 获取分项用能对比
     */
    fun requestEnergySubentryRank(homeId: Long, areaId: Long, dictCode: Int, date: Long, onSuccess: ((ArrayList<EnergyRankBean>) -> Unit), onFailure: ((String?) -> Unit))

    /**
     * 获取分项用能对比预览
     */
    fun requestEnergySubentryPreview(homeId: Long, dictCode: Int, areaId: Long, onSuccess: ((ArrayList<EnergyRankBean>) -> Unit), onFailure: ((String?) -> Unit))
}
