/*
 * Runs project management through two back ends. Creating, deleting and listing projects and
 * reading their configurations go to the lighting project manager, with each caller callback
 * wrapped in an adapter that maps or forwards the result; current-home lookup and renaming go to
 * the family service found through MicroServiceManager and call back before returning.
 */
package unnamed

import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.project.domain.usecase.IProjectManagerUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean

class ProjectManagerUseCase : IProjectManagerUseCase {
    override fun createProject(
        projectType: Int,
        name: String?,
        regionLocationId: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    ) {
        // Null fields are passed to the SDK as given; CreateProjectCallback converts the returned
        // home into a ProjectBizBean.
        TuyaLightingKitSDK.getInstance().lightingProjectManager.createProject(
            projectType,
            name,
            regionLocationId,
            leaderName,
            leaderMobile,
            detail,
            CreateProjectCallback(callback)
        )
    }

    override fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager.delete(projectId, password, DeleteProjectCallback(callback))
    }

    override fun getCurrentHomeId(successAction: (Long) -> Unit) {
        val familyService = AbsFamilyService::class.java.name
        // The cast to AbsFamilyService throws if the registered service has another type, and this
        // method has no failure callback.
        val microService: MicroService = MicroServiceManager.getInstance().getService(familyService)
        successAction((microService as AbsFamilyService).getCurrentHomeId())
    }

    override fun getProjectConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>>) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager.getProjectConfigList(ProjectConfigListCallback(callback))
    }

    override fun getProjectList(callback: IProjectDataCallback<List<ProjectBizBean>>) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager.getProjectList(ProjectListCallback(callback))
    }

    override fun renameProject(projectId: Long, projectName: String, successAction: () -> Unit) {
        val familyService = AbsFamilyService::class.java.name
        val microService = MicroServiceManager.getInstance().getService(familyService) as AbsFamilyService
        // successAction is called as soon as updateHomeName returns, on the caller's thread.
        microService.updateHomeName(projectId, projectName)
        successAction()
    }
}
