/*
 * Adapts the SDK result callback for the combo list into two Kotlin lambdas, turning a non-null
 * bean into a display status and a null bean into a failure.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.combo.bean.ComboDisplayStatus
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean

class ComboListCallback(private val success: (status: ComboDisplayStatus, bean: ComboListBean) -> Unit,
                        private val fail: (code: String, error: String) -> Unit) : ITuyaResultCallback<ComboListBean> {
    override fun onSuccess(result: ComboListBean?) = handleBean(result)

    // Maps the server's showType to how the combo page is displayed.
    fun handleBean(bean: ComboListBean?) {
        if (bean != null) {
            // showType 1 gives LIST, 2 gives WAITED, and any other value, such as 0, gives SKIP.
            when (bean.showType) {
                1 -> success(ComboDisplayStatus.LIST, bean)
                2 -> success(ComboDisplayStatus.WAITED, bean)
                else -> success(ComboDisplayStatus.SKIP, bean)
            }
        } else {
            fail("", "network error")
        }
    }

    /**
     * A null code or message arrives as an empty string.
     */
    override fun onError(errorCode: String?, errorMessage: String?) = fail(errorCode ?: "", errorMessage ?: "")
}
