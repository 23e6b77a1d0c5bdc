/*
 * Turns the SDK's Boolean save result into the success or failure lambda.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

class SaveComboCallback(private val success: () -> Unit,
                        private val fail: (code: String, error: String) -> Unit) : ITuyaResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) = handleResult(result)

    fun handleResult(b: Boolean?) {
        // Only an exact true succeeds; false and null both report "save failed" with an empty
        // code.
        if (b == true) {
            success()
        } else {
            fail("", "save failed")
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) = fail(errorCode ?: "", errorMessage ?: "")
}
