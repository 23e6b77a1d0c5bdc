/*
 * Account-level project operations. Most of them answer through the project callbacks, but
 * getCurrentHomeId and renameProject take only a success lambda, so a caller has no failure path
 * for them.
 */
package com.tuya.smart.lighting.project.domain.usecase

import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean

/** The user's projects: create, delete, list, configs, the current one, rename. */
interface IProjectManagerUseCase {
    /**
     * Every text field may be null. On success the callback receives the created ProjectBizBean.
     */
    fun createProject(projectType: Int, name: String?, regionLocationId: String?, leaderName: String?,
                      leaderMobile: String?, detail: String?, callback: IProjectDataCallback<ProjectBizBean>)

    /**
     * Deletion needs the user's password as well as the project id.
     */
    fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback)

    fun getCurrentHomeId(successAction: (Long) -> Unit)

    /**
     * Answers with the list of LightingProjectConfigsBean, possibly null, through the data
     * callback.
     */
    fun getProjectConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>>)

    fun getProjectList(callback: IProjectDataCallback<List<ProjectBizBean>>)

    fun renameProject(projectId: Long, projectName: String, successAction: () -> Unit)
}
