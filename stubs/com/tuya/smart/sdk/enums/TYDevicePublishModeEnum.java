// Stand-in for the platform SDK's com.tuya.smart.sdk.enums.TYDevicePublishModeEnum: the channel a dp publish takes
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum {
    TYDevicePublishModeLocal,
    TYDevicePublishModeInternet,
    TYDevicePublishModeAuto
}
