/*
 * Relays the project configuration list to the project-layer callback without changing it.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean

class ProjectConfigListCallback(private val callback: IProjectDataCallback<List<LightingProjectConfigsBean>>) : ITuyaResultCallback<List<LightingProjectConfigsBean>> {

    override fun onSuccess(result: List<LightingProjectConfigsBean>?) {
        notifyConfigList(result)
    }

    private fun notifyConfigList(result: List<LightingProjectConfigsBean>?) {
        // The list goes on as received, so the callback may get null.
        callback.onSuccess(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        // Both error code and message are passed on.
        callback.onError(errorCode, errorMessage)
    }
}
