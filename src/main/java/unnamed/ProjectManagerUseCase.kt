package unnamed

import com.tuya.sdk.home.HomeModel
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.project.domain.usecase.IProjectManagerUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.sdk.api.IResultCallback

/**
 * Project create, delete, list and config calls go through the lighting SDK; home id and renaming
 * go through the family micro-service.
 */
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
        // The home is created with its type and name; its other fields are written as the settings
        // screen's update writes them.
        TuyaLightingKitSDK.getInstance().lightingProjectManager.createProject(projectType, name, "", "", "", "",
            object : ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    if (bean == null) return CreateProjectCallback(callback).onSuccess(bean)
                    HomeModel(bean.homeId).updateHome(name, regionLocationId, detail, leaderName, leaderMobile, object : IResultCallback {
                        override fun onSuccess() = CreateProjectCallback(callback).onSuccess(bean)
                        override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
                    })
                }

                override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
            })
    }

    override fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager.delete(projectId, password, DeleteProjectCallback(callback))
    }

    override fun getCurrentHomeId(successAction: (Long) -> Unit) {
        val familyService = AbsFamilyService::class.java.name
        // The service is cast to AbsFamilyService with no check; a missing or different
        // registration throws here.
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
        // Projects are homes here, so renaming updates the home name by the project id.
        val microService = MicroServiceManager.getInstance().getService(familyService) as AbsFamilyService
        microService.updateHomeName(projectId, projectName)
        successAction()
    }
}
