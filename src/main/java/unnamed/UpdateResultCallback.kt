/*
 * Forwards the SDK's update result to the project result callback unchanged, passing the error
 * code and message straight through.
 */
package unnamed

import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.sdk.api.IResultCallback

class UpdateResultCallback(private val callback: IProjectResultCallback): IResultCallback {

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback.onError(errorCode, errorMessage)
    }

    override fun onSuccess() {
        callback.onSuccess()
    }
}
