// Stand-in for the platform SDK's com.tuya.smart.control.bean.PanelDeviceBean: a device shown on a control panel
package com.tuya.smart.control.bean;

public class PanelDeviceBean {
    private String devId;
    private String iconUrl;
    private String name;
    private boolean isRule;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRule() {
        return isRule;
    }

    public void setRule(boolean isRule) {
        this.isRule = isRule;
    }
}
