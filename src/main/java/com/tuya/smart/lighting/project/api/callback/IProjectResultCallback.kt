/*
 * Delivers the outcome of an operation that returns no data: success, or an error code and
 * message.
 */
package com.tuya.smart.lighting.project.api.callback

interface IProjectResultCallback {
    fun onSuccess()

    fun onError(errorCode: String?, errorMsg: String?)
}
