/*
 * Presents the project API as one facade, sending each call to one of three use-case objects:
 * ProjectUseCaseImpl for details, updates and validation, ProjectManagerUseCase for create,
 * delete, list, configs, current home and rename, and CommonUseCase for password keys, regions and
 * permission checks. The three are built lazily on first use. It also keeps a single
 * project-selected listener, which setProjectSelectedListener feeds the current home id and
 * switchProject notifies after changing the current family.
 */
package unnamed

import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class ProjectUseCaseFactoryImpl : IProjectUseCaseFactory {
    /**
     * Kotlin's default lazy is synchronized, so each use case is created at most once even under
     * concurrent first calls.
     */
    private val projectUseCase by lazy {
        ProjectUseCaseImpl()
    }

    private val projectManagerUseCase by lazy {
        ProjectManagerUseCase()
    }

    private val commonUseCase by lazy {
        CommonUseCase()
    }


    override fun createProject(
        projectType: Int,
        name: String?,
        regionLocationId: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    ) {
        projectManagerUseCase.createProject(projectType, name, regionLocationId, leaderName, leaderMobile, detail, callback)
    }

    override fun fetchProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>) {
        projectUseCase.fetchProjectInfo(projectId, callback)
    }

    override fun getProjectList(callback: IProjectDataCallback<List<ProjectBizBean>>) {
        projectManagerUseCase.getProjectList(callback)
    }

    override fun updateProjectInfo(
        projectId: Long,
        name: String?,
        regionLocationId: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        callback: IProjectResultCallback
    ) {
        // updateProjectInfo2 takes regionLocationId after detail rather than after name, so the
        // arguments are reordered here; keep this order if either signature changes.
        projectUseCase.updateProjectInfo2(projectId, name, leaderName, leaderMobile, detail, regionLocationId, callback)
    }

    override fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback) {
        projectManagerUseCase.deleteProject(projectId, password, callback)
    }

    override fun fetchValidationConfig(projectId: Long, type: Int, callback: IProjectDataCallback<ProjectValidationBizBean>) {
        projectUseCase.fetchValidationConfig(projectId, type, callback)
    }

    override fun getCurrentHomeId(successAction: (Long) -> Unit) {
        projectManagerUseCase.getCurrentHomeId(successAction)
    }

    override fun renameProject(projectId: Long, projectName: String, successAction: () -> Unit) {
        projectManagerUseCase.renameProject(projectId, projectName, successAction)
    }

    override fun getPasswordKey(password: String, successAction: (String) -> Unit, failAction: (String) -> Unit) {
        commonUseCase.getPasswordKey(password, successAction, failAction)
    }

    override fun getProjectConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>>) {
        projectManagerUseCase.getProjectConfigList(callback)
    }

    override fun getRegionList(locationId: String?, successAction: (List<LightingRegionListBean>) -> Unit, failAction: (String) -> Unit) {
        // Null, empty or whitespace-only ids, such as "  ", fetch the full region list through an
        // SDK request; any other id reads its sub-regions from the cache.
        if (locationId.isNullOrBlank()) {
            commonUseCase.getRegionList(successAction, failAction)
        } else {
            commonUseCase.getSubRegionList(locationId, successAction, failAction)
        }
    }

    override fun validateProjectPermission(successAction: (ValidateAlertInfoBean) -> Unit, failAction: (String) -> Unit) {
        commonUseCase.validateProjectPermission(successAction, failAction)
    }

    /**
     * Holds one listener; a later setProjectSelectedListener call replaces the earlier one.
     */
    private var projectSelectedListener: ((Long) -> Unit)? = null

    /** The listener hears the current project at once and each project switched to here. */
    override fun setProjectSelectedListener(listener: (Long) -> Unit) {
        projectSelectedListener = listener
        // getCurrentHomeId calls the listener synchronously, so it hears the current id before
        // this method returns.
        projectManagerUseCase.getCurrentHomeId(listener)
    }

    override fun switchProject(projectId: Long, projectName: String, successAction: () -> Unit) {
        val familyService = MicroServiceManager.getInstance().getService(AbsFamilyService::class.java.name) as AbsFamilyService
        // The current family is set before the listener runs, so a listener reading the current
        // home id sees projectId; successAction comes last.
        familyService.setCurrentFamily(projectId, projectName)
        projectSelectedListener?.invoke(projectId)
        successAction()
    }
}
