// Stand-in for the platform SDK's com.tuya.smart.android.device.bean.MultiControlDevInfoBean: a device that can join multi-control
package com.tuya.smart.android.device.bean;

public class MultiControlDevInfoBean {
    private String devId;
    private String name;
    private String iconUrl;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
