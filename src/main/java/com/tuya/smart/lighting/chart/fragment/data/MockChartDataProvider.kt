package com.tuya.smart.lighting.chart.fragment.data

import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import java.util.Calendar

class MockChartDataProvider : IChartDataProvider {

    override fun getChartData(
        calendar: Calendar,
        projectId: Long,
        params: EnergyConsumptionParams,
        action: (List<BLAreaEnergy>, Long) -> Unit,
        failAction: (BusinessResponse?) -> Unit
    ) {
        TODO("not implemented")
    }

    /**
     * Neither action nor failAction is called, so a caller waiting on one of them gets no answer.
     */
    override fun getChartDataNew(    projectId: Long,
                                     type: Int,
                                     startTime: Long,
                                     endTime: Long,
                                     areaIds: String, action: (List<EnergyAreaDetailBean>?) -> Unit,
                                     failAction: (BusinessResponse?) -> Unit) {

    }

    override fun getCollectionAreaList(
        projectId: Long,
        successAction: (List<AreaBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        TODO("not implemented")
    }

    override fun getAreaBeans(areaId: Long, result: (List<AreaBean>) -> Unit) {
        TODO("not implemented")
    }

    /**
     * The provider holds nothing, so there is nothing to release.
     */
    override fun destroy() {}
}
