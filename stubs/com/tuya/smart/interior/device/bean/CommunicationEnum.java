// Stand-in for the platform SDK's com.tuya.smart.interior.device.bean.CommunicationEnum: the channel a device is reached over
package com.tuya.smart.interior.device.bean;

public enum CommunicationEnum {
    LAN,
    MQTT,
    BLE
}
