/*
 * Maps each HomeBean from a home-list request into a ProjectBizBean, in order, and hands the list
 * to the project-layer callback.
 */
package unnamed

import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback

class ProjectListCallback(private val callback: IProjectDataCallback<List<ProjectBizBean>>) : ITuyaGetHomeListCallback {
    override fun onSuccess(beans: MutableList<HomeBean>?) {
        val projectList = mutableListOf<ProjectBizBean>()
        // A null list yields an empty result, so onSuccess never receives null.
        beans?.forEach {
            projectList.add(HomeBeanMapper.toProjectBizBean(it))
        }
        callback.onSuccess(projectList)
    }

    override fun onError(errorCode: String?, error: String?) {
        callback.onError(errorCode, error)
    }
}
