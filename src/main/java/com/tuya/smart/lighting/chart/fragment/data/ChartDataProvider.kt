/*
 * Fetches energy chart data and area lists from the lighting SDK for the chart screens. Each
 * asynchronous request wraps the caller's lambdas in a callback adapter (EnergyResultCallback,
 * AreaDetailListener or AreaListCallback), which maps the SDK result onto one success lambda or
 * one failure lambda. The two business objects are created along with the provider and kept until
 * destroy(), which releases both, so no request should be made after that call. getAreaBeans works
 * differently: it reads a cache and answers synchronously.
 */
package com.tuya.smart.lighting.chart.fragment.data

import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.lighting.sdk.bean.BLAreaDetailEnergy
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import com.tuya.sdk.lighting_sdk.EnergyBusiness
import unnamed.ProjectManager
import java.util.Calendar

class ChartDataProvider : IChartDataProvider {

    /**
     * This is nullable, and the safe calls below mean that if the SDK gives no instance,
     * getChartData sends nothing and neither lambda is ever called.
     */
    private val mPowerBusinessInstance =
        TuyaLightingKitSDK.getInstance().newPowerBusinessInstance()
    private val tempBusiness = EnergyBusiness()

    override fun getChartData(
        calendar: Calendar,
        projectId: Long,
        params: EnergyConsumptionParams,
        action: (List<BLAreaEnergy>, Long) -> Unit,
        failAction: (BusinessResponse?) -> Unit
    ) {
        // The time is read at request time and handed back with the result as its tag. For
        // example, a request made at 1000 ms delivers (list, 1000) even if the calendar is changed
        // later.
        val timeInMillis = calendar.timeInMillis
        mPowerBusinessInstance?.requestPowerDissipationData(
            projectId,
            params,
            EnergyResultCallback(action, timeInMillis, failAction)
        )
    }

    override fun getChartDataNew(projectId: Long, type: Int, startTime: Long, endTime: Long, areaIds: String,
                                 action: (List<EnergyAreaDetailBean>?) -> Unit,
            failAction: (BusinessResponse?) -> Unit
    ) {
        // Passes the range and the area id string on unchanged; AreaDetailListener turns an empty
        // or missing list into failAction(null).
        tempBusiness.requestEnergyAreaDetailList(
            projectId,
            type,
            startTime,
            endTime,
            areaIds,
            AreaDetailListener(failAction, action)
        )
    }

    override fun getCollectionAreaList(
        projectId: Long,
        successAction: (List<AreaBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // A new project instance is made on each call for the given projectId, and
        // AreaListCallback reports a failure with only the error message.
        TuyaLightingKitSDK.getInstance().newProjectInstance(projectId)
            .getCollectionAreaList(
                false,
                AreaListCallback(successAction, failAction)
            )
    }

    override fun getAreaBeans(areaId: Long, result: (List<AreaBean>) -> Unit) {
        // The project comes from ProjectManager's current project, not from a parameter, so areaId
        // must belong to that project.
        val subAreaBeansCache = TuyaLightingKitSDK.getInstance()
            .newAreaInstance(ProjectManager.getInstance().currentProjectId, areaId)
            .subAreaBeansCache
        // Runs synchronously before getAreaBeans returns, unlike the other request methods.
        result(subAreaBeansCache)
    }

    private fun mock(list: ArrayList<BLAreaEnergy>) {
        val energy1 = BLAreaEnergy().apply {
            areaName = "Hello"
            detailEnergyList = ArrayList()
        }
        val energyItem1 = BLAreaDetailEnergy().apply {
            displayTime = "2020051110"
            consumedEnergy = "51.5"
        }
        val energyItem2 = BLAreaDetailEnergy().apply {
            displayTime = "2020051112"
            consumedEnergy = "71.5"
        }
        val energyItem3 = BLAreaDetailEnergy().apply {
            displayTime = "2020051118"
            consumedEnergy = "101.5"
        }
        energy1.detailEnergyList.add(energyItem1)
        energy1.detailEnergyList.add(energyItem2)
        energy1.detailEnergyList.add(energyItem3)

        val energy2 = BLAreaEnergy().apply {
            areaName = "World"
            detailEnergyList = ArrayList()
        }
        val energyItem4 = BLAreaDetailEnergy().apply {
            displayTime = "2020051809"
            consumedEnergy = "30.5"
        }
        val energyItem5 = BLAreaDetailEnergy().apply {
            displayTime = "2020051815"
            consumedEnergy = "71.5"
        }
        val energyItem6 = BLAreaDetailEnergy().apply {
            displayTime = "2020051821"
            consumedEnergy = "151.5"
        }
        energy2.detailEnergyList.add(energyItem4)
        energy2.detailEnergyList.add(energyItem5)
        energy2.detailEnergyList.add(energyItem6)

        val energy3 = BLAreaEnergy().apply {
            areaName = "BugKiller"
            detailEnergyList = ArrayList()
        }
        val energyItem7 = BLAreaDetailEnergy().apply {
            displayTime = "2020061108"
            consumedEnergy = "101.5"
        }
        val energyItem8 = BLAreaDetailEnergy().apply {
            displayTime = "2020061113"
            consumedEnergy = "61.5"
        }
        val energyItem9 = BLAreaDetailEnergy().apply {
            displayTime = "2020061117"
            consumedEnergy = "120.5"
        }
        energy3.detailEnergyList.add(energyItem7)
        energy3.detailEnergyList.add(energyItem8)
        energy3.detailEnergyList.add(energyItem9)

        with(list) {
            add(energy1)
            add(energy2)
            add(energy3)
        }
    }

    /**
     * Releases both business objects; the safe call skips the power instance if none was created.
     */
    override fun destroy() {
        mPowerBusinessInstance?.onDestroy()
        tempBusiness.onDestroy()
    }
}
