// Stand-in for the platform's device status callback (dp values, online state, device info of any device).
package com.tuya.smart.commonbiz.api;

public interface OnDeviceStatusListener {
    void onDpUpdate(String devId, String dps);

    void onStatusChanged(String devId, boolean online);

    void onDevInfoUpdate(String devId);
}
