/*
 * Fetches area business entries and area configuration through a lazily built use case, reports
 * loading, success or failure status, and publishes each result to an observable value.
 */
package unnamed

import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig

class AreaManageViewModel : StatusViewModel() {

    val areaBizList = LiveValue<List<AreaBizBean>>()

    val areaConfig = LiveValue<AreaConfig>()

    /**
     * Built on first access, so creating the view model does no lookup.
     */
    private val areaUseCase by lazy {
        AreaUseCaseFactoryProvider().a()
    }

    fun loadAreaBizList(areaId: Long, bizId: Long) {
        showLoading()
        areaUseCase?.c(areaId, bizId, {
            // Success status is set before the list is published.
            showSuccess()
            areaBizList.value = it
        }, {
            showFail(it)
        })
    }

    fun loadAreaConfig(id: Long, areaId: Long) {
        areaUseCase?.f(id, areaId, {
            showSuccess()
            areaConfig.value = it
        }, {
            showFail(it)
        })
    }
}
