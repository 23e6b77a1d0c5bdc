/*
 * Static pass-through to TuyaHomeSdk: both methods forward directly and add no caching or checks,
 * so null handling and threading are the SDK's own.
 */
package com.tuya.sdk.os;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * The OS entry to devices: the cached device data and one device object by id, as the home SDK
 * serves them.
 */
public class TuyaOSDevice {

    public static ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeSdk.getDataInstance();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }
}
