/*
 * Holds the data for the project list screen. Each load method marks loading through the inherited
 * status calls, asks the lazily created use case factory for data, and posts the answer into its
 * own LiveData, which the getters expose to observers. Results arrive in SDK callbacks, so values
 * are set with postValue, which may be called off the main thread. Errors from the list and config
 * loads go to the status failure, while validation errors go to a separate LiveData.
 */
package unnamed

import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class ProjectListViewModel : StatusViewModel(){

    /**
     * This is created on first access. When it is null, the ?. calls below skip the request
     * entirely.
     */
    private val useCaseFactory: IProjectUseCaseFactory? by lazy { ProjectManagerImpl().getProjectUseCaseFactory() }

    private val projectListLiveData = MutableLiveData<List<ProjectBizBean>>()
    private val projectConfigLiveData = MutableLiveData<List<LightingProjectConfigsBean>>()
    private val validateAlertLiveData = MutableLiveData<ValidateAlertInfoBean>()
    private val errorLiveData = MutableLiveData<String>()

    fun getProjectListLiveData() = projectListLiveData

    fun getProjectConfigLiveData() = projectConfigLiveData

    fun getValidateAlertLiveData() = validateAlertLiveData

    fun getErrorLiveData() = errorLiveData

    fun loadProjectList() {
        showLoading()
        useCaseFactory?.getProjectList(object : IProjectDataCallback<List<ProjectBizBean>> {
            override fun onSuccess(result: List<ProjectBizBean>?) {
                showSuccess()
                // A null result is posted as is. The config load differs: it skips nulls and keeps
                // the previous list.
                projectListLiveData.postValue(result)
            }

            override fun onError(erroCode: String?, errorMsg: String?) {
                showFail(errorMsg)
            }

        })
    }

    fun loadProjectConfigs() {
        showLoading()
        useCaseFactory?.getProjectConfigList(object : IProjectDataCallback<List<LightingProjectConfigsBean>> {
            override fun onSuccess(result: List<LightingProjectConfigsBean>?) {
                showSuccess()
                result?.let { projectConfigLiveData.postValue(it) }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                showFail(errorMsg)
            }

        })
    }

    /**
     * 拉取项目校验提示信息，失败信息单独发布
     */
    fun validateProject() {
        showLoading()
        useCaseFactory?.validateProjectPermission({
            showSuccess()
            validateAlertLiveData.postValue(it)
        }, {
            errorLiveData.postValue(it)
        })
    }
    
}
