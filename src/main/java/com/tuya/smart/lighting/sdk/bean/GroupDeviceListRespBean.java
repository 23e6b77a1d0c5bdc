/*
 * Wraps a list of GroupDeviceBean; the list is returned by reference and is null until set.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupDeviceBean;
import java.util.List;

public class GroupDeviceListRespBean {
    private List<GroupDeviceBean> devices;

    public List<GroupDeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<GroupDeviceBean> devices) {
        this.devices = devices;
    }
}
