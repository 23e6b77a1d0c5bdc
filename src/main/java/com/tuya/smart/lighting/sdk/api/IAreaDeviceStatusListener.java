/*
 * Receives the device count of an area keyed by a string area id, and the status of a device
 * within an area.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public interface IAreaDeviceStatusListener {
    void onDeviceNumberChanged(String areaId, long number);

    void onDeviceInAreaStatus(DeviceBean device, AreaBean area);
}
