// Stand-in for the platform SDK's com.tuya.smart.sdk.api.IDeviceListener: the listener of one device's dp changes (by dp code) and state
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface IDeviceListener {
    void onDpUpdate(String devId, Map<String, Object> dpCodeMap);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);
}
