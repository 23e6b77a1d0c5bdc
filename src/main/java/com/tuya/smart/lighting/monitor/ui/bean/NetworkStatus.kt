/*
 * Enum constants are single shared instances, so msg set on FAIL is seen by every holder of FAIL.
 */
package com.tuya.smart.lighting.monitor.ui.bean

/**
 * State of the monitor page's last request; a failure carries its message.
 */
enum class NetworkStatus {
    LOADING, SUCCESS, FAIL;

    var msg: String? = null
}
