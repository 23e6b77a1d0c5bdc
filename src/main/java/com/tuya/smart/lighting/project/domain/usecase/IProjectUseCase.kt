/*
 * Operations on one project chosen by id, answered through IProjectDataCallback or
 * IProjectResultCallback.
 */
package com.tuya.smart.lighting.project.domain.usecase

import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback

/** One project: its info, its update and its field limits. */
interface IProjectUseCase {
    fun fetchProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>)

    /**
     * All text fields are nullable, and the region is passed as regionId.
     */
    fun updateProjectInfo2(projectId: Long, projectName: String?, managerName: String?, contactInfo: String?,
                           address: String?, regionId: String?, callback: IProjectResultCallback)

    /**
     * The limits depend on both the project id and its type, and arrive as a
     * ProjectValidationBizBean.
     */
    fun fetchValidationConfig(projectId: Long, projectType: Int, callback: IProjectDataCallback<ProjectValidationBizBean>)
}
