/*
 * Holds one page of local mesh devices, an end flag and an offset key as plain fields, set and
 * read through accessors that do no checks.
 */
package com.tuya.smart.sdk.bean;

import java.util.List;

public class DeviceLocalMeshTotalBean {
    private List<DeviceLocalMeshBean> devices;
    private boolean end;
    private String offsetKey;

    public List<DeviceLocalMeshBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceLocalMeshBean> devices) {
        this.devices = devices;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }
}
