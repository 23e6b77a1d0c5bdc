package unnamed

import com.tuya.smart.lighting.combo.bean.ComboStatus
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

/** The plan-status check under the name the homepage calls it by: LightingComboRepository.fetchComboStatus. */
class ComboChecker {
    fun check(success: (status: ComboStatus, bean: ValidateAlertInfoBean) -> Unit,
              fail: (code: String, error: String) -> Unit) = LightingComboRepository().fetchComboStatus(success, fail)
}
