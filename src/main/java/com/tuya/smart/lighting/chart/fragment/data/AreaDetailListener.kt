/*
 * Adapts the SDK's result listener for the energy area detail request into two lambdas, so every
 * outcome ends as either action with a non-empty list or failAction.
 */
package com.tuya.smart.lighting.chart.fragment.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean

/**
 * The constructor takes failAction before action, the reverse of the order in the provider
 * method's parameters.
 */
internal class AreaDetailListener(
    private val failAction: (response: BusinessResponse?) -> Unit,
    private val action: (list: List<EnergyAreaDetailBean>?) -> Unit
) : Business.ResultListener<ArrayList<EnergyAreaDetailBean>> {

    override fun onFailure(
        response: BusinessResponse?,
        result: ArrayList<EnergyAreaDetailBean>?,
        message: String?
    ) {
        handleFailure(response, result, message)
    }

    override fun onSuccess(
        response: BusinessResponse?,
        result: ArrayList<EnergyAreaDetailBean>?,
        message: String?
    ) {
        handleSuccess(response, result, message)
    }

    private fun handleSuccess(
        response: BusinessResponse?,
        list: ArrayList<EnergyAreaDetailBean>?,
        message: String?
    ) {
        // A null or empty list counts as a failure, so action never sees an empty list.
        if (list.isNullOrEmpty()) {
            failAction(null)
        } else {
            action(list)
        }
    }

    private fun handleFailure(
        response: BusinessResponse?,
        list: ArrayList<EnergyAreaDetailBean>?,
        message: String?
    ) {
        // The response, list and message are dropped, and failAction always receives null.
        failAction(null)
    }
}
