/*
 * Forwards both outcomes of a project deletion to the project-layer callback unchanged, error code
 * and message included.
 */
package unnamed

import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.sdk.api.IResultCallback

class DeleteProjectCallback(private val callback: IProjectResultCallback) : IResultCallback {

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback.onError(errorCode, errorMessage)
    }

    override fun onSuccess() {
        callback.onSuccess()
    }
}
