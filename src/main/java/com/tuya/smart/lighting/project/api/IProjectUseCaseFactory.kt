/*
 * Uses two callback styles. Create, fetch, list, update, delete and the config calls report
 * through IProjectDataCallback or IProjectResultCallback. The other calls take Kotlin lambdas:
 * some pair a success action with a failure lambda carrying a message, and some take only a
 * success action.
 */
package com.tuya.smart.lighting.project.api

import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

/** Every project operation the project screens use. */
interface IProjectUseCaseFactory {
    fun createProject(projectType: Int, name: String?, regionLocationId: String?, leaderName: String?,
                      leaderMobile: String?, detail: String?, callback: IProjectDataCallback<ProjectBizBean>)

    fun fetchProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>)

    fun getProjectList(callback: IProjectDataCallback<List<ProjectBizBean>>)

    fun updateProjectInfo(projectId: Long, name: String?, regionLocationId: String?, leaderName: String?,
                          leaderMobile: String?, detail: String?, callback: IProjectResultCallback)

    /**
     * Deleting needs the password as well as the id.
     */
    fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback)

    fun fetchValidationConfig(projectId: Long, type: Int, callback: IProjectDataCallback<ProjectValidationBizBean>)

    /**
     * Reports only success; the signature has no failure path.
     */
    fun getCurrentHomeId(successAction: (Long) -> Unit)

    /**
     * Like getCurrentHomeId, renaming and switchProject below report only success.
     */
    fun renameProject(projectId: Long, projectName: String, successAction: () -> Unit)

    fun getPasswordKey(password: String, successAction: (String) -> Unit, failAction: (String) -> Unit)

    fun getProjectConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>>)

    fun getRegionList(locationId: String?, successAction: (List<LightingRegionListBean>) -> Unit, failAction: (String) -> Unit)

    fun validateProjectPermission(successAction: (ValidateAlertInfoBean) -> Unit, failAction: (String) -> Unit)

    /**
     * Registers one listener, which is handed the id of a selected project.
     */
    fun setProjectSelectedListener(listener: (Long) -> Unit)

    fun switchProject(projectId: Long, projectName: String, successAction: () -> Unit)
}
