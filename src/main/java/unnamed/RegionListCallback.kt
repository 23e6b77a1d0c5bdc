/*
 * Delivers the region list to successAction, flattening it for one region code, and reports null
 * results or errors to failAction.
 */
package unnamed

import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean

class RegionListCallback(
    private val failAction: (String) -> Unit,
    private val user: User?,
    private val successAction: (List<LightingRegionListBean>) -> Unit
) : ITuyaResultCallback<List<LightingRegionListBean>> {

    override fun onSuccess(result: List<LightingRegionListBean>?) {
        handleRegionList(result)
    }

    private fun handleRegionList(result: List<LightingRegionListBean>?) {
        if (result == null) {
            failAction("")
        } else {
            val regionCode = user?.domain?.regionCode
            // When the user's region code is "AY" and the list holds exactly one top region, its
            // children are delivered in place of the list; with no user, the full list goes
            // through.
            if (regionCode == "AY" && result.size == 1) {
                successAction(result[0].children)
            } else {
                successAction(result)
            }

        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        failAction(errorMessage ?: "")
    }
}
