/*
 * Implements the project use case on top of the Tuya lighting and home SDKs, turning their
 * callbacks into the project callback types through ProjectInfoCallback, UpdateResultCallback or
 * inline adapters. Validation limits come from one of two sources, chosen by project id: a single
 * project's config map, or the global config list filtered by project type. Both paths end in
 * buildValidationBean, which fills missing limits with defaults before reporting success.
 */
package unnamed

import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.project.domain.usecase.IProjectUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.ValidationConfig
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.sdk.home.HomeModel

class ProjectUseCaseImpl : IProjectUseCase {

    override fun fetchProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>) {
        TuyaLightingKitSDK.getInstance().newProjectInstance(projectId).getProjectInfo(
            ProjectInfoCallback(callback)
        )
    }

    override fun updateProjectInfo2(
        projectId: Long,
        projectName: String?,
        managerName: String?,
        contactInfo: String?,
        address: String?,
        regionId: String?,
        callback: IProjectResultCallback
    ) {
        // Arguments go to updateHome in the order name, region, address, manager, contact, which
        // is not this method's parameter order. Any change to either side must keep each value in
        // its slot.
        HomeModel(projectId).updateHome(
            projectName, regionId, address, managerName, contactInfo, UpdateResultCallback(callback)
        )
    }

    override fun fetchValidationConfig(projectId: Long, projectType: Int, callback: IProjectDataCallback<ProjectValidationBizBean>) {
        // A projectId of 0 switches to the global config list, where limits are looked up by
        // projectType instead of per project.
        if(projectId != 0L) {
            TuyaLightingKitSDK.getInstance().newProjectInstance(projectId).getValidationConfig(object : ITuyaResultCallback<HashMap<String?, ValidationConfig?>> {
                override fun onSuccess(result: HashMap<String?, ValidationConfig?>?) {
                    buildValidationBean(result, callback)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    callback.onError("", "")
                }
            })
        } else {
            TuyaLightingKitSDK.getInstance().lightingProjectManager.getProjectConfigList(object : ITuyaResultCallback<List<LightingProjectConfigsBean>?> {

                override fun onSuccess(result: List<LightingProjectConfigsBean>?) {
                    // A null list, or no entry with a matching projectType, falls back to the
                    // default limits. Only the first matching entry is used.
                    val match = result?.firstOrNull { it.projectType == projectType }
                    buildValidationBean(match?.validationConditions, callback)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    callback.onError(errorCode, errorMsg)
                }
            })
        }
    }

    private fun buildValidationBean(result: HashMap<String?, ValidationConfig?>?, callback: IProjectDataCallback<ProjectValidationBizBean>) {
        // Each limit reads the max or min of one keyed entry. A null map, a missing key or a null
        // entry gives 50 for max and 0 for min. For example, a map holding only project_name with
        // min 2 and max 30 yields 2..30 for the name and 0..50 for manager, contact and address.
        val maxProjectNameLen = result?.get("project_name")?.max ?: 50
        val minProjectNameLen = result?.get("project_name")?.min ?: 0
        val maxProjectManagerLen = result?.get("leader_name")?.max ?: 50
        val minProjectManagerLen = result?.get("leader_name")?.min ?: 0
        val maxContactInfoLen = result?.get("leader_mobile")?.max ?: 50
        val minContactInfoLen = result?.get("leader_mobile")?.min ?: 0
        val maxProjectAddressLen = result?.get("project_address")?.max ?: 50
        val minProjectAddressLen = result?.get("project_address")?.min ?: 0

        // The constructor takes min then max for each field, in the order name, manager, contact,
        // address.
        callback.onSuccess(
            ProjectValidationBizBean(
                minProjectNameLen, maxProjectNameLen,
                minProjectManagerLen, maxProjectManagerLen,
                minContactInfoLen, maxContactInfoLen,
                minProjectAddressLen, maxProjectAddressLen
            )
        )
    }

}
