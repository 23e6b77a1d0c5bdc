/*
 * Passes the key derived from a password to successAction, turning a null key into an empty
 * string; on error only the message reaches failAction, and the code is dropped.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

class PasswordKeyCallback(
    private val successAction: (String) -> Unit,
    private val failAction: (String) -> Unit
) : ITuyaResultCallback<String> {

    override fun onSuccess(result: String?) {
        handlePasswordKey(result)
    }

    private fun handlePasswordKey(result: String?) {
        successAction(result ?: "")
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        failAction(errorMessage ?: "")
    }
}
