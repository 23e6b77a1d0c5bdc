/*
 * Delivers one asynchronous outcome: a nullable result of T, or an error code and message.
 */
package com.tuya.smart.lighting.project.api.callback

interface IProjectDataCallback<T> {
    fun onSuccess(result: T?)

    fun onError(errorCode: String?, errorMsg: String?)
}
