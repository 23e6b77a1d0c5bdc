/*
 * Reports a permission check as success only when the SDK returns an alert info bean whose
 * alertFlag is set.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class ValidateProjectPermissionCallback(
    private val failAction: (String) -> Unit,
    private val successAction: (ValidateAlertInfoBean) -> Unit
) : ITuyaResultCallback<ValidateAlertInfoBean> {

    override fun onSuccess(result: ValidateAlertInfoBean?) {
        handleValidateAlert(result)
    }

    private fun handleValidateAlert(result: ValidateAlertInfoBean?) {
        // A null result and a cleared alertFlag both reach failAction with an empty message.
        if (result == null || !result.alertFlag) {
            failAction("")
        } else {
            successAction(result)
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        // Only the message is passed on; the error code is dropped.
        failAction(errorMessage ?: "")
    }
}
