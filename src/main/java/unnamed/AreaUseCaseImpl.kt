/*
 * Wraps per-area SDK operations (editing, deleting, reading, and creating sub or parent areas)
 * plus reads of area configs, and reports the results through success or failure lambdas. Each
 * method builds an area handle from the project and area ids through the SDK singleton. The
 * asynchronous operations reply through ITuyaResultCallback, and their errors pass on only the
 * message, or an empty string when it is null. The three config getters read their value straight
 * from the handle and call back before returning. The class keeps no fields, so every call asks
 * the SDK again.
 */
package unnamed

import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.domain.usecase.IAreaUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.AreaConfig

class AreaUseCaseImpl : IAreaUseCase {

    override fun updateAreaInfo(
        projectId: Long, areaId: Long, name: String,
        latitude: Double?, longitude: Double?, address: String?,
        successAction: (Boolean) -> Unit, failAction: (String) -> Unit
    ) {
        // A null latitude or longitude is replaced by 0.0 before the update is sent.
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
            .updateAreaInfo(name, latitude ?: 0.0, longitude ?: 0.0, address,
                object : ITuyaResultCallback<Boolean?> {
                    // A null reply is reported as false, so the caller cannot tell it apart from
                    // an explicit false.
                    override fun onSuccess(result: Boolean?) = successAction(result ?: false)
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        failAction(errorMsg ?: "")
                    }
                })
    }

    override fun deleteArea(
        projectId: Long, areaId: Long,
        successAction: (Boolean) -> Unit, failAction: (String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
            .delete(object : ITuyaResultCallback<Boolean> {
                // The SDK's Boolean is passed on unchanged, so the success callback can still
                // carry false.
                override fun onSuccess(result: Boolean) = successAction(result)
                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }
            })
    }

    override fun getAreaInfo(
        projectId: Long, areaId: Long,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
            .getAreaInfo(object : ITuyaResultCallback<SimpleAreaBean> {
                override fun onSuccess(result: SimpleAreaBean) {
                    successAction(result.toAreaBizBean())
                }
                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }
            })
    }

    override fun createSubArea(
        projectId: Long, areaId: Long, subAreaName: String,
        latitude: Double?, longitude: Double?, address: String?,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit
    ) {
        // The sub-area is created through the handle of areaId, with missing coordinates sent as
        // 0.0. The new area comes back converted to AreaBizBean.
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
            .createSubArea(subAreaName, latitude ?: 0.0, longitude ?: 0.0, address,
                object : ITuyaResultCallback<SimpleAreaBean> {
                    override fun onSuccess(result: SimpleAreaBean) {
                        successAction(result.toAreaBizBean())
                    }
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        failAction(errorMsg ?: "")
                    }
                })
    }

    override fun createParentArea(
        projectId: Long, areaId: Long, parentAreaName: String,
        latitude: Double?, longitude: Double?, address: String?,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit
    ) {
        // Same shape as createSubArea, but it calls createParentArea on the handle of areaId.
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
            .createParentArea(parentAreaName, latitude ?: 0.0, longitude ?: 0.0, address,
                object : ITuyaResultCallback<SimpleAreaBean> {
                    override fun onSuccess(result: SimpleAreaBean) {
                        successAction(result.toAreaBizBean())
                    }
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        failAction(errorMsg ?: "")
                    }
                })
    }

    override fun getAreaCreateConfig(
        projectId: Long, areaId: Long,
        successAction: (List<AreaConfig>) -> Unit, failAction: (String) -> Unit
    ) {
        val areaConfig = TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, areaId).getAreaCreateConfig()
        // The config list is read synchronously. A null result is reported through failAction with
        // an empty message because there is no SDK error text here, while an empty list still
        // counts as success.
        if (areaConfig == null) failAction("") else successAction(areaConfig)
    }

    override fun getParentAreaConfig(
        projectId: Long, areaId: Long,
        successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit
    ) {
        val areaConfig = TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, areaId).getParentAreaConfig()
        // A null parent config becomes a failure with an empty message, and any non-null config is
        // delivered directly.
        if (areaConfig == null) failAction("") else successAction(areaConfig)
    }

    override fun getChildAreaConfig(
        projectId: Long, areaId: Long,
        successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit
    ) {
        val areaConfig = TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, areaId).getChildAreaConfig()
        // As with the parent config, a null child config is reported as a failure with an empty
        // message.
        if (areaConfig == null) failAction("") else successAction(areaConfig)
    }
}
