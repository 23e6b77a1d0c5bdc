/*
 * Callbacks for an area's device count and for a device's online state.
 */
package com.tuya.smart.lighting.sdk.interior.api;

public interface IDevStatusListener {
    void onAreaDeviceNumberChanged(String areaId, long deviceCount);

    void onStatusChanged(String devId, boolean online);
}
