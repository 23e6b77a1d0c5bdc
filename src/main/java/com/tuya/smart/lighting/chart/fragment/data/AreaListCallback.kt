/*
 * Turns the SDK's area list callback into a success lambda that gets the list and a failure lambda
 * that gets only the error message; errorCode is not passed on.
 */
package com.tuya.smart.lighting.chart.fragment.data

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.bean.AreaBean

internal class AreaListCallback(
    private val successAction: (list: List<AreaBean>) -> Unit,
    private val failAction: (message: String?) -> Unit
) : ITuyaResultCallback<List<AreaBean>> {

    override fun onSuccess(result: List<AreaBean>?) {
        handleAreas(result)
    }

    private fun handleAreas(list: List<AreaBean>?) {
        // The !! throws NullPointerException if the SDK reports success with a null list.
        successAction(list!!)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        // The message may be null; failAction accepts null.
        failAction(errorMessage)
    }
}
