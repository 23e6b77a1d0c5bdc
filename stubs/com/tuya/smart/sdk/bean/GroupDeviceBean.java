// Stand-in for the platform SDK's com.tuya.smart.sdk.bean.GroupDeviceBean: a device as a member (or candidate) of a group
package com.tuya.smart.sdk.bean;

public class GroupDeviceBean extends com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean {
    private boolean checked;
    private boolean online;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
