/*
 * Adapts the home SDK's result callback to the project data callback by converting a non-null
 * HomeBean with HomeBeanMapper and forwarding it, and by reporting SDK errors unchanged.
 */
package unnamed

import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback

class ProjectInfoCallback(private val callback: IProjectDataCallback<ProjectBizBean>): ITuyaHomeResultCallback {

    override fun onSuccess(bean: HomeBean?) {
        // A success with no bean is still turned into an error, so a missing project reaches the
        // caller as a failure rather than as a success.
        if(bean == null) {
            callback.onError("", "project is not exist")
        } else {
            callback.onSuccess(HomeBeanMapper.toProjectBizBean(bean))
        }

    }

    override fun onError(errorCode: String?, error: String?) {
        callback.onError(errorCode, error)
    }
}
