/*
 * Sends each energy request to the matching TuyaLightingKitSDK lightingEnergy call, wrapping the
 * two lambdas in an ITuyaResultCallback. Every callback follows the same rule: a non-null result
 * goes to successAction, and a null result calls failAction with an empty string. An SDK error
 * passes its message, or an empty string when the message is null, and the error code is dropped.
 * The class holds no state and fetches the SDK instance on every call.
 */
package com.tuya.sdk.monitor_usecase

import com.tuya.sdk.monitor_usecase.intf.IMonitorUserCase
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean

class MonitorUserCase : IMonitorUserCase {

    override fun requestEnergyAreaRank(
        homeId: Long,
        areaId: Long,
        dateType: Int,
        timestamp: Long,
        successAction: (ArrayList<EnergyRankBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // The four values keep the interface order, and the list reaches successAction as
        // received, so an empty list still counts as success.
        TuyaLightingKitSDK.getInstance().lightingEnergy.requestEnergyAreaRank(
            homeId,
            areaId,
            dateType,
            timestamp,
            object : ITuyaResultCallback<ArrayList<EnergyRankBean>> {
                override fun onSuccess(result: ArrayList<EnergyRankBean>?) {
                    if (result != null) {
                        successAction.invoke(result)
                    } else {
                        // A null result is reported as a failure with an empty message, so
                        // successAction always gets a non-null list.
                        failAction("")
                    }
                }

                override fun onError(code: String?, error: String?) {
                    // Because the code is dropped, a caller that sees an empty message cannot tell
                    // an SDK error without text from a null result.
                    failAction(error ?: "")
                }
            }
        )
    }

    override fun requestEnergySubentryRank(
        homeId: Long,
        areaId: Long,
        dateType: Int,
        timestamp: Long,
        successAction: (ArrayList<EnergyRankBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // Same call shape and result handling as the area rank request, but directed at the SDK's
        // subentry rank.
        TuyaLightingKitSDK.getInstance().lightingEnergy.requestEnergySubentryRank(
            homeId,
            areaId,
            dateType,
            timestamp,
            object : ITuyaResultCallback<ArrayList<EnergyRankBean>> {
                override fun onSuccess(result: ArrayList<EnergyRankBean>?) {
                    if (result != null) {
                        successAction.invoke(result)
                    } else {
                        failAction("")
                    }
                }

                override fun onError(code: String?, error: String?) {
                    failAction(error ?: "")
                }
            }
        )
    }

    override fun requestEnergySubentryPreview(
        homeId: Long,
        dateType: Int,
        areaId: Long,
        successAction: (ArrayList<EnergyRankBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // homeId, dateType and the third Long go to the SDK in the order received, with no
        // conversion.
        TuyaLightingKitSDK.getInstance().lightingEnergy.requestEnergySubentryPreview(
            homeId,
            dateType,
            areaId,
            object : ITuyaResultCallback<ArrayList<EnergyRankBean>> {
                override fun onSuccess(result: ArrayList<EnergyRankBean>?) {
                    if (result != null) {
                        successAction.invoke(result)
                    } else {
                        failAction("")
                    }
                }

                override fun onError(code: String?, error: String?) {
                    failAction(error ?: "")
                }
            }
        )
    }

    override fun requestEnergySubentryDetail(
        homeId: Long,
        dateType: Int,
        subentryId: Long,
        type: Int,
        successAction: (EnergySubentryBean) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // Unlike the rank calls, success here yields a single EnergySubentryBean, not a list.
        TuyaLightingKitSDK.getInstance().lightingEnergy.requestEnergySubentryDetail(
            homeId,
            dateType,
            subentryId,
            type,
            object : ITuyaResultCallback<EnergySubentryBean> {
                override fun onSuccess(result: EnergySubentryBean?) {
                    if (result != null) {
                        successAction.invoke(result)
                    } else {
                        failAction("")
                    }
                }

                override fun onError(code: String?, error: String?) {
                    failAction(error ?: "")
                }
            }
        )
    }

    override fun requestEnergyReportDeviceSize(
        homeId: Long,
        successAction: (Int) -> Unit,
        failAction: (String?) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().lightingEnergy.requestEnergyReportDeviceSize(
            homeId,
            object : ITuyaResultCallback<Int> {
                // The count arrives boxed as Int?. A null count becomes a failure, not zero, so
                // callers never receive a default of 0.
                override fun onSuccess(result: Int?) {
                    if (result != null) {
                        successAction.invoke(result)
                    } else {
                        failAction("")
                    }
                }

                override fun onError(code: String?, error: String?) {
                    failAction(error ?: "")
                }
            }
        )
    }

    /**
     * purpose is passed to the SDK unchanged.
     */
    override fun requestEnergyReportPurposes(
        homeId: Long,
        purpose: String,
        successAction: (ArrayList<EnergyPurposeBean>) -> Unit,
        failAction: (String?) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().lightingEnergy.requestEnergyReportPurposes(
            homeId,
            purpose,
            object : ITuyaResultCallback<ArrayList<EnergyPurposeBean>> {
                override fun onSuccess(result: ArrayList<EnergyPurposeBean>?) {
                    if (result != null) {
                        successAction.invoke(result)
                    } else {
                        failAction("")
                    }
                }

                override fun onError(code: String?, error: String?) {
                    failAction(error ?: "")
                }
            }
        )
    }

    override fun requestEnergyReportDevices(
        homeId: Long,
        startTime: Long,
        endTime: Long,
        purpose: String,
        filter: String,
        page: Int,
        pageSize: Int,
        successAction: (EnergyReportDeviceBean) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // All seven request values go to the SDK in the order of this signature, and the factory
        // puts its purpose codes and area ids into the purpose and filter slots.
        TuyaLightingKitSDK.getInstance().lightingEnergy.requestEnergyReportDevices(
            homeId,
            startTime,
            endTime,
            purpose,
            filter,
            page,
            pageSize,
            object : ITuyaResultCallback<EnergyReportDeviceBean> {
                override fun onSuccess(result: EnergyReportDeviceBean?) {
                    if (result != null) {
                        successAction.invoke(result)
                    } else {
                        failAction("")
                    }
                }

                override fun onError(code: String?, error: String?) {
                    failAction(error ?: "")
                }
            }

        )
    }

    override fun requestEnergyAreaDetail(
        homeId: Long,
        dateType: Int,
        startTime: Long,
        endTime: Long,
        areaId: Long,
        successAction: (EnergyAreaDetailBean) -> Unit,
        failAction: (String?) -> Unit
    ) {
        // The SDK takes areaId before the time range, while this method receives it last, so the
        // arguments are reordered here. For example, inputs (home, dateType, start, end, area)
        // leave as (home, dateType, area, start, end).
        TuyaLightingKitSDK.getInstance().lightingEnergy.requestEnergyAreaDetail(
            homeId,
            dateType,
            areaId,
            startTime,
            endTime,
            object : ITuyaResultCallback<EnergyAreaDetailBean> {
                override fun onSuccess(result: EnergyAreaDetailBean?) {
                    if (result != null) {
                        successAction.invoke(result)
                    } else {
                        failAction("")
                    }
                }

                override fun onError(code: String?, error: String?) {
                    failAction(error ?: "")
                }
            }
        )
    }
}
