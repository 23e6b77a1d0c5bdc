/*
 * Turns the home-SDK result of a project creation into a ProjectBizBean for the project-layer
 * callback.
 */
package unnamed

import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback

class CreateProjectCallback(private val callback: IProjectDataCallback<ProjectBizBean>) : ITuyaHomeResultCallback {

    override fun onSuccess(bean: HomeBean?) {
        // A null bean is reported as an error with empty code and message, so onSuccess never gets
        // null.
        if (bean == null) {
            callback.onError("", "")
        } else {
            callback.onSuccess(HomeBeanMapper.toProjectBizBean(bean))
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback.onError(errorCode, errorMessage)
    }
}
