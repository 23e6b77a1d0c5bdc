// Stand-in for the platform SDK's com.tuya.smart.sdk.api.ITuyaSearchDeviceListener: the listener of devices found on the local network
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.DeviceActiveEnum;

public interface ITuyaSearchDeviceListener {
    void onDeviceFind(String devId, DeviceActiveEnum activeEnum);
}
