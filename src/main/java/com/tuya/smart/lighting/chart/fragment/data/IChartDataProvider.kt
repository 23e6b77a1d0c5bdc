/*
 * Defines the contract between the chart screens and their data source: each fetch reports through
 * a success lambda or a failure lambda instead of a return value, and destroy() ends the
 * provider's use.
 */
package com.tuya.smart.lighting.chart.fragment.data

import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import java.util.Calendar

interface IChartDataProvider {

    /**
     * action receives the area energy list and a Long tag, which ChartDataProvider sets to the
     * calendar's time in millis.
     */
    fun getChartData(
        calendar: Calendar,
        projectId: Long,
        params: EnergyConsumptionParams,
        action: (List<BLAreaEnergy>, Long) -> Unit,
        failAction: (BusinessResponse?) -> Unit
    )

    fun getChartDataNew(    projectId: Long,
                            type: Int,
                            startTime: Long,
                            endTime: Long,
                            areaIds: String, action: (List<EnergyAreaDetailBean>?) -> Unit,
                            failAction: (BusinessResponse?) -> Unit)

    fun getCollectionAreaList(
        projectId: Long,
        successAction: (List<AreaBean>) -> Unit,
        failAction: (String?) -> Unit
    )

    /**
     * Delivers the areas through result instead of a return value; ChartDataProvider calls it
     * synchronously.
     */
    fun getAreaBeans(areaId: Long, result: (List<AreaBean>) -> Unit)

    fun destroy()
}
