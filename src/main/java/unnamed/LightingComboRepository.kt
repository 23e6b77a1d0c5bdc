/*
 * Wraps the lighting combo plugin so callers pass plain lambdas, with each call wrapping them in
 * the matching callback class.
 */
package unnamed

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.interior.api.ILightingComboPlugin
import com.tuya.smart.lighting.combo.bean.ComboDisplayStatus
import com.tuya.smart.lighting.combo.bean.ComboStatus
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class LightingComboRepository {
    /**
     * Looked up once per repository instance. If the plugin or its lightingComboInstance is null,
     * every fetch or save is skipped and neither success nor fail is invoked.
     */
    private val plugin = PluginManager.service(ILightingComboPlugin::class.java)

    fun fetchComboStatus(success: (status: ComboStatus, bean: ValidateAlertInfoBean) -> Unit,
                         fail: (code: String, error: String) -> Unit) {
        plugin?.lightingComboInstance?.getComboStatus(ValidateAlertCallback(success, fail))
    }

    fun fetchComboList(success: (status: ComboDisplayStatus, bean: ComboListBean) -> Unit,
                       fail: (code: String, error: String) -> Unit) {
        plugin?.lightingComboInstance?.getComboList(ComboListCallback(success, fail))
    }

    fun saveCombo(comboId: String,
                  success: () -> Unit,
                  fail: (code: String, error: String) -> Unit) {
        plugin?.lightingComboInstance?.saveCombo(comboId, SaveComboCallback(success, fail))
    }
}
