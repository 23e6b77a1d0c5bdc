/*
 * Carries one page of devices together with a total count, an offset key and an end flag. The
 * fields are public and also have accessors, so field access and getters read and write the same
 * values.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;

import java.util.List;

public class LightingDeviceListBean {
    public List<DeviceRespBean> devices;
    /**
     * Unlike the other fields, total is private and only reachable through getTotal and setTotal;
     * it reads 0 until set.
     */
    private int total;
    public String offsetKey;
    public boolean end;

    public List<DeviceRespBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceRespBean> devices) {
        this.devices = devices;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
