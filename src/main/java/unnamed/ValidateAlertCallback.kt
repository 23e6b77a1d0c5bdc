/*
 * Adapts the SDK's validate-alert result into a ComboStatus plus its bean, or into a failure with
 * a code and message.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.combo.bean.ComboStatus
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class ValidateAlertCallback(private val success: (status: ComboStatus, bean: ValidateAlertInfoBean) -> Unit,
                            private val fail: (code: String, error: String) -> Unit) : ITuyaResultCallback<ValidateAlertInfoBean> {
    override fun onSuccess(result: ValidateAlertInfoBean?) = handleBean(result)

    fun handleBean(bean: ValidateAlertInfoBean?) {
        if (bean != null) {
            // Codes 1 to 4 map to UNSELECTED, NONE, NORMAL and EXPIRED. Any other value, such as
            // 5, fails with code "unknown type" instead of falling back to a status.
            when (bean.comboStatus) {
                1 -> success(ComboStatus.UNSELECTED, bean)
                2 -> success(ComboStatus.NONE, bean)
                3 -> success(ComboStatus.NORMAL, bean)
                4 -> success(ComboStatus.EXPIRED, bean)
                else -> fail("unknown type", "network error")
            }
        } else {
            fail("", "network error")
        }
    }

    /**
     * A null code or message becomes an empty string before reaching fail.
     */
    override fun onError(errorCode: String?, errorMessage: String?) = fail(errorCode ?: "", errorMessage ?: "")
}
