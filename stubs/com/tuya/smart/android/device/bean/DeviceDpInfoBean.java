// Stand-in for the platform SDK's com.tuya.smart.android.device.bean.DeviceDpInfoBean: a device dp that can be linked in multi-control
package com.tuya.smart.android.device.bean;

public class DeviceDpInfoBean {
    private String devId;
    private String dpId;
    private String dpName;
    private String name;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
