/*
 * Adapts the lighting SDK's callback-based area and project calls to the area manager use case,
 * handing each outcome to a success or failure lambda. Most methods get a fresh area or project
 * handle from the SDK singleton; createArea goes through the SDK's lighting area manager instead.
 * Every error path forwards only the message, using an empty string when it is null, and drops the
 * error code. Area results are turned into AreaBizBean through toAreaBizBean, while config lists
 * pass through unchanged. The class holds no state, so calls need no particular order.
 */
package unnamed

import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.area.domain.usecase.IAreaManagerUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig
import com.tuya.smart.lighting.sdk.bean.ValidationConfig

class AreaManagerImpl : IAreaManagerUseCase {

    override fun createArea(
        projectId: Long, areaId: Long, name: String, areaType: Int,
        latitude: Double?, longitude: Double?, address: String?,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit
    ) {
        // A null latitude or longitude is sent as 0.0, while the address may be passed on as null.
        TuyaLightingKitSDK.getInstance().lightingAreaManager.createArea(
            projectId, areaId, name, areaType, latitude ?: 0.0, longitude ?: 0.0, address,
            object : ITuyaResultCallback<SimpleAreaBean> {
                override fun onSuccess(result: SimpleAreaBean) = successAction(result.toAreaBizBean())
                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }
            }
        )
    }

    override fun getSubAreaBeanList(
        projectId: Long, areaId: Long,
        successAction: (List<AreaBizBean>) -> Unit, failAction: (String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
            .querySubAreaBeanList(false, object : ITuyaResultCallback<List<AreaBean>?> {
                override fun onSuccess(result: List<AreaBean>?) {
                    val arrayList = arrayListOf<AreaBizBean>()
                    // Only beans whose roomSource equals 1 are kept, and a null result gives an
                    // empty list rather than a failure; for example, roomSource values 1, 2 and 1
                    // deliver a list of two.
                    result?.forEach {
                        if (it.roomSource == 1) arrayList.add(it.toAreaBizBean())
                    }
                    successAction(arrayList)
                }
                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }
            })
    }

    override fun updateCollectionStatus(
        projectId: Long, areaBizBean: AreaBizBean,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit
    ) {
        // The request carries only the area id and the collection status, so no other setting of
        // the area is sent.
        val area = AreaSetting().apply {
            areaId = areaBizBean.areaId
            collectionStatus = areaBizBean.collectionStatus
        }
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, area.areaId)
            .changeAreaSettings(area, object : ITuyaResultCallback<AreaSetting> {
                override fun onSuccess(result: AreaSetting) {
                    // The caller's bean is changed in place to the status the server returned, and
                    // that same instance is handed back, so it may differ from the requested
                    // value.
                    areaBizBean.collectionStatus = result.collectionStatus
                    successAction(areaBizBean)
                }
                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }
            })
    }

    override fun updateQuickSwitchStatus(
        projectId: Long, areaBizBean: AreaBizBean,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit
    ) {
        // As with the collection status, only the area id and the quick-switch status are put into
        // the settings request.
        val area = AreaSetting().apply {
            areaId = areaBizBean.areaId
            quickSwitchStatus = areaBizBean.quickSwitchStatus
        }
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, area.areaId)
            .changeAreaSettings(area, object : ITuyaResultCallback<AreaSetting> {
                override fun onSuccess(result: AreaSetting) {
                    // The bean passed in is mutated with the returned quick-switch status and
                    // given back as the result.
                    areaBizBean.quickSwitchStatus = result.quickSwitchStatus
                    successAction(areaBizBean)
                }
                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }
            })
    }

    override fun getAreaConfigs(
        projectId: Long, successAction: (List<AreaConfig>) -> Unit, failAction: (String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().newProjectInstance(projectId)
            .getAreaConfig(object : ITuyaResultCallback<List<AreaConfig>> {
                // The config list is delivered exactly as the SDK returns it, with no filtering or
                // conversion.
                override fun onSuccess(result: List<AreaConfig>) = successAction(result)
                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }
            })
    }

    override fun getValidationConfig(
        projectId: Long, successAction: (AreaValidationConfigBean) -> Unit, failAction: (String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().newProjectInstance(projectId)
            .getValidationConfig(object : ITuyaResultCallback<HashMap<String, ValidationConfig>?> {
                // The max bound comes first in the constructor and min second. For example, an
                // area_name entry with max 30 and min 2 yields (30, 2). Any other keys in the map
                // are ignored.
                override fun onSuccess(result: HashMap<String, ValidationConfig>?) {
                    // Falls back to a 0..50 name length when no "area_name" config is delivered
                    successAction(AreaValidationConfigBean(
                        result?.get("area_name")?.max ?: 50,
                        result?.get("area_name")?.min ?: 0
                    ))
                }
                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }
            })
    }

    override fun getAreaConfig(
        projectId: Long, configId: Int,
        successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().newProjectInstance(projectId)
            .getAreaConfig(object : ITuyaResultCallback<List<AreaConfig>> {
                override fun onSuccess(result: List<AreaConfig>) {
                    // The whole config list is fetched, and successAction runs once for each entry
                    // whose id equals configId. For example, ids 1, 2 and 3 with configId 2
                    // deliver only the second entry.
                    result.forEach {
                        if (it.id == configId) successAction(it)
                    }
                }
                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }
            })
    }
}
