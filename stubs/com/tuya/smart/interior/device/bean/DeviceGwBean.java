// Stand-in for the platform SDK's com.tuya.smart.interior.device.bean.DeviceGwBean: a gateway device
package com.tuya.smart.interior.device.bean;

public class DeviceGwBean extends com.tuya.smart.sdk.bean.DeviceBean {
}
