/*
 * Backs the project settings screens. It loads one project into projectData, fetches its field
 * limits into validationData, and sends single-field edits, deletion and a password check through
 * the lazily built use-case factory. Each request first sets the loading status, and its callback
 * then sets success or sets failure with the error message. Every update takes its other fields
 * from the cached projectData, so requestProjectDetail should succeed before the edit methods or
 * requestValidation run. After a successful edit, the cached bean is changed in place and
 * published again.
 */
package com.tuya.smart.lighting.project.viewmodel

import unnamed.ProjectManagerImpl
import unnamed.StatusViewModel

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback

/**
 * 项目相关的 ViewModel
 */
class ProjectSettingViewModel : StatusViewModel() {
    
    // 懒加载注入工厂方法
    private val projectUseCase: IProjectUseCaseFactory? by lazy { ProjectManagerImpl().getProjectUseCaseFactory() }
    
    // 项目数据流
    val projectData = MutableLiveData<ProjectBizBean>()
    
    // 项目验证数据流
    val validationData = MutableLiveData<ProjectValidationBizBean?>()
    
    // 操作成功状态
    val successState = MutableLiveData<Boolean>()
    
    /**
     * Holds the string that the success lambda of checkPassword delivers, exposed as
     * deletePasswordData. Failures go to the status instead.
     */
    val errorMessage = MutableLiveData<String>()

    /**
     * 加载项目信息
     */
    fun requestProjectDetail(projectId: Long) {
        showLoading()
        // If projectUseCase is null the request is skipped and neither callback runs.
        projectUseCase?.fetchProjectInfo(projectId, object : IProjectDataCallback<ProjectBizBean> {
            override fun onSuccess(project: ProjectBizBean?) {
                showSuccess()
                // postValue lets the callback run on any thread, and observers receive the project
                // on the main thread.
                projectData.postValue(project)
            }

            // The error code is dropped, and only the message reaches the status.
            override fun onError(errorCode: String?, errorMsg: String?) {
                showFail(errorMsg)
            }
        })
    }
    
    /**
     * 验证项目
     */
    fun requestValidation(projectId: Long) {
        // The project type comes from the last loaded projectData, so before requestProjectDetail succeeds
        // it falls back to 0.
        projectUseCase?.fetchValidationConfig(projectId, projectData.value?.projectType ?: 0, object : IProjectDataCallback<ProjectValidationBizBean> {
            // A null result is posted as it is, which replaces any limits posted earlier.
            override fun onSuccess(validation: ProjectValidationBizBean?) {
                validationData.postValue(validation)
            }

            // A failure changes neither the status nor validationData, which keeps its last value.
            override fun onError(errorCode: String?, errorMsg: String?) {
            }
        })
    }
    
    /**
     * 更新项目名称
     */
    fun updateProjectName(name: String) {
        showLoading()
        // Every update sends the full field set: unchanged fields are copied from projectData, and
        // the id falls back to 0 when no project is loaded.
        projectUseCase?.updateProjectInfo(projectData.value?.id ?: 0L, name = name, leaderName = projectData.value?.managerName, leaderMobile = projectData.value?.contactInfo, detail = projectData.value?.address, regionLocationId = projectData.value?.regionLocationId, callback = object : IProjectResultCallback {
            override fun onSuccess() {
                showSuccess()
                // 更新本地数据
                val currentProject = projectData.value
                // The cached bean is changed in place and posted again so observers see the new
                // name. If no project is loaded, null is posted.
                currentProject?.name = name
                projectData.postValue(currentProject)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                showFail(errorMsg)
            }
        })
    }
    
    /**
     * 更新联系人
     */
    fun updateManagerName(managerName: String) {
        showLoading()
        // This is the same full-field update as updateProjectName, with only leaderName taken from
        // the argument. For example, a loaded project named P with address A sends name P, address
        // A and the new manager name.
        projectUseCase?.updateProjectInfo(projectData.value?.id ?: 0L, name = projectData.value?.name, leaderName = managerName, leaderMobile = projectData.value?.contactInfo, detail = projectData.value?.address, regionLocationId = projectData.value?.regionLocationId, callback = object : IProjectResultCallback {
            override fun onSuccess() {
                showSuccess()
                // 更新本地数据
                val currentProject = projectData.value
                currentProject?.managerName = managerName
                projectData.postValue(currentProject)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                showFail(errorMsg)
            }
        })
    }
    
    /**
     * 更新联系方式
     */
    fun updateContactInfo(contactInfo: String) {
        showLoading()
        // Only contactInfo comes from the argument. Name, manager, address and region come from
        // the cached project.
        projectUseCase?.updateProjectInfo(projectData.value?.id ?: 0L, name = projectData.value?.name, leaderName = projectData.value?.managerName, leaderMobile = contactInfo, detail = projectData.value?.address, regionLocationId = projectData.value?.regionLocationId, callback = object : IProjectResultCallback {
            override fun onSuccess() {
                showSuccess()
                // 更新本地数据
                val currentProject = projectData.value
                currentProject?.contactInfo = contactInfo
                // This success path uses setValue rather than postValue, so it needs the callback
                // to arrive on the main thread.
                projectData.value = currentProject
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                showFail(errorMsg)
            }
        })
    }
    
    /**
     * 更新地址
     */
    fun updateAddress(address: String,regionLocationId: String? = null) {
        showLoading()
        // regionLocationId comes from the argument, not from projectData, so a call that omits it
        // sends null.
        projectUseCase?.updateProjectInfo(projectData.value?.id ?: 0L, name = projectData.value?.name, leaderName = projectData.value?.managerName, leaderMobile = projectData.value?.contactInfo, detail = address, regionLocationId = regionLocationId, callback = object : IProjectResultCallback {
            override fun onSuccess() {
                showSuccess()
                // 更新本地数据
                val currentProject = projectData.value
                currentProject?.address = address
                // Only address is written back to the cached bean, and its regionLocationId stays
                // as it was loaded.
                projectData.postValue(currentProject)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                showFail(errorMsg)
            }
        })
    }
    
    /**
     * 验证密码
     */
    fun deleteProject(projectId: Long, password: String) {
        showLoading()
        // The password travels with the delete request. Success is reported only through
        // successState, which is read as deleteResultData.
        projectUseCase?.deleteProject(projectId, password, object : IProjectResultCallback {
            override fun onSuccess() {
                showSuccess()
                // successState uses setValue, so this callback has to arrive on the main thread.
                successState.value = true
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                showFail(errorMsg)
            }
        })
    }

    /**
     * 校验密码，成功时发布返回的字符串
     */
    fun checkPassword(password: String) {
        showLoading()
        // The failure lambda receives an error code, which showFail gets in place of a readable
        // message.
        projectUseCase?.getPasswordKey(password ,{ msg ->
            errorMessage.value = msg
            // errorMessage is set before the status changes, and setValue delivers at once, so its
            // observers receive the string before success is shown. setValue also means this
            // lambda must run on the main thread.
            showSuccess()
        }, { errorCode ->
            showFail(errorCode)
        })
    }

    /**
     * Exposes the status inherited from StatusViewModel, which showLoading, showSuccess and
     * showFail drive.
     */
    fun networkStatusData() = status

    fun projectData() = projectData

    fun validationData() = validationData

    /**
     * Returns successState under a name specific to deletion.
     */
    fun deleteResultData() = successState

    /**
     * Returns errorMessage, which carries the success string of checkPassword.
     */
    fun deletePasswordData() = errorMessage
}
