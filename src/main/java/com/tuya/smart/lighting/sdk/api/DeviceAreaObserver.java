/*
 * Notified with the ids of devices whose area changed, together with that area's name and id.
 */
package com.tuya.smart.lighting.sdk.api;

import java.util.List;

public interface DeviceAreaObserver {
    void onDeviceAreaChanged(List<String> deviceIds, String areaName, long areaId);
}
