/*
 * A list of remote-control device entries with a total count.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class SceneMatchedDeviceBean {
    private List<RemoteControlDeviceBean> list;
    /**
     * Nothing here ties total to the list's size.
     */
    private int total;

    public List<RemoteControlDeviceBean> getList() {
        return list;
    }

    public void setList(List<RemoteControlDeviceBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the same list reference as getList, under a second name.
     */
    public List<RemoteControlDeviceBean> getDevices() {
        return list;
    }
}
