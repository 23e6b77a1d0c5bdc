/*
 * Adapts the SDK result callback for power data into the provider's lambdas, pairing a successful
 * list with the timestamp given at construction.
 */
package com.tuya.smart.lighting.chart.fragment.data

import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy

class EnergyResultCallback(
    private val action: (result: List<BLAreaEnergy>, tag: Long) -> Unit,
    private val timestamp: Long,
    private val failAction: (response: BusinessResponse?) -> Unit
) : ITuyaResultCallback<ArrayList<BLAreaEnergy>> {

    override fun onSuccess(result: ArrayList<BLAreaEnergy>?) {
        deliverResult(result)
    }

    private fun deliverResult(result: ArrayList<BLAreaEnergy>?) {
        // A null list counts as a failure, while an empty one still goes to action.
        if (result != null) {
            action(result, timestamp)
        } else {
            failAction(null)
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        // errorCode and errorMessage are dropped, and failAction always gets null.
        failAction(null)
    }
}
