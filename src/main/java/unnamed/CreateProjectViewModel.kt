/*
 * Collects project form fields as they pass validation, sends them in one create request, and
 * publishes the created project and the validation limits through LiveData. Loading, success and
 * failure go through the inherited status methods. Save attempts, success and error messages are
 * gathered for getStateMap.
 */
package unnamed

import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback

class CreateProjectViewModel : StatusViewModel() {

    /**
     * This is null if the manager provides no factory. Every request then becomes a no-op and the
     * loading state is never cleared.
     */
    private val useCaseFactory: IProjectUseCaseFactory? by lazy { ProjectManagerImpl().getProjectUseCaseFactory() }
    /**
     * Holds only the fields that currently pass validation. paramsLiveData posts this same map
     * instance, not a copy.
     */
    private val projectParams = HashMap<String, String>()
    /**
     * Starts with the empty map, so observers get it before any field is entered.
     */
    private val paramsLiveData = MutableLiveData<HashMap<String, String>>(projectParams)
    private val projectLiveData = MutableLiveData<ProjectBizBean>()
    private val validationLiveData = MutableLiveData<ProjectValidationBizBean>()
    /**
     * Failure messages are keyed by timestamp in milliseconds, so two failures in the same
     * millisecond keep only the later message.
     */
    private val errorLog = HashMap<Long, String>()
    private var requestCount = 0
    private var hasLoaded: Boolean = false

    fun getParamsLiveData(): MutableLiveData<HashMap<String, String>> = paramsLiveData

    fun getProjectLiveData(): MutableLiveData<ProjectBizBean> = projectLiveData

    fun getValidationLiveData(): MutableLiveData<ProjectValidationBizBean> = validationLiveData

    /**
     * 编辑项目的接口
     * @param projectType 项目类型
     */
    fun saveProject(projectType: Int) {
        // Shown before the request and cleared by showSuccess or showFail in the callback.
        showLoading()
        // Counts save attempts for getStateMap, whatever their outcome.
        requestCount += 1
        // Missing keys send null for that field in the update.
        useCaseFactory?.createProject(
            projectType,
            name = paramsLiveData.value?.get("project_name"),
            leaderName = paramsLiveData.value?.get("project_manager"),
            leaderMobile = paramsLiveData.value?.get("contact_info"),
            detail = paramsLiveData.value?.get("project_address"),
            regionLocationId = paramsLiveData.value?.get("project_region_id"),
            callback =
            object : IProjectDataCallback<ProjectBizBean> {
                override fun onSuccess(result: ProjectBizBean?) {
                    showSuccess()
                    // Set only on a successful save. It feeds the reporting map alongside
                    // requestCount and errorLog.
                    hasLoaded = true
                    // postValue lets the callback run off the main thread; observers receive the
                    // result on the main thread, and receive null if the factory returned none.
                    projectLiveData.postValue(result)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    // A null message is logged as an empty string, so a null errorMsg at time t
                    // stores t → "".
                    errorLog[System.currentTimeMillis()] = errorMsg.orEmpty()
                    showFail(errorMsg)
                }

            }
        )
    }

    /**
     * 根据不同的项目类型，拉取对应的意见配置
     */
    fun loadValidation(appId: Long, projectType: Int) {
        // Pass 0 as appId to read the limits by projectType instead of from an existing project.
        useCaseFactory?.fetchValidationConfig(appId, projectType, object : IProjectDataCallback<ProjectValidationBizBean> {
            override fun onSuccess(result: ProjectValidationBizBean?) {
                // A null result is posted as it is.
                validationLiveData.postValue(result)
            }

            // Failures are ignored, so validationLiveData keeps its previous value.
            override fun onError(errorCode: String?, errorMsg: String?) {
                // 暂不做处理
            }

        })
    }

    /**
     * 更新项目参数
     */
    fun updateParam(tag: String, isValid: Boolean, value: String) {
        // tag must be one of the keys saveProject reads (project_name, project_manager,
        // contact_info, project_address, project_region_id); other keys are stored but never sent.
        if (isValid) {
            // An invalid value removes the key rather than storing it, so the save sends null for
            // that field.
            projectParams[tag] = value
        } else {
            projectParams.remove(tag)
        }
        // Because the same map instance is posted, observers can see later edits even before the
        // next post.
        paramsLiveData.postValue(projectParams)
    }

    /**
     * 构建埋点参数Map
     * @return HashMap
     */
    fun getStateMap(): HashMap<String, Any>? {
        // Each call builds a map from the current counters; nothing in this class resets them.
        return StatisticsReporter.buildReportMap(requestCount, hasLoaded, errorLog)
    }
}
