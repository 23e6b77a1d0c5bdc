/*
 * Wraps a device response bean with a checked flag, so each device in a list carries its own
 * selection state.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;

public class RemoteControlDeviceBean {
    private DeviceRespBean deviceInfo;
    /**
     * False until set, and changed only through setChecked.
     */
    private boolean checked;

    public DeviceRespBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceRespBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
