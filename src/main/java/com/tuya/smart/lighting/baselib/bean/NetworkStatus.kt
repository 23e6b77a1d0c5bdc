/*
 * msg sits on the shared constant, so each failure overwrites the last one.
 */
package com.tuya.smart.lighting.baselib.bean

/** The state of a screen's request, observed from a StatusViewModel; FAIL carries the message. */
enum class NetworkStatus {
    LOADING,
    SUCCESS,
    FAIL;

    var msg: String? = null
}
