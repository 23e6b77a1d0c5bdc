// Stand-in for the platform panel kit's DevInfoBean: a device's network info answered by the cloud.
package com.tuya.smart.panel.usecase.panelmore.bean;

public class DevInfoBean {

    private Integer devStrength;
    private String ip;
    private String mac;

    public Integer getDevStrength() {
        return devStrength;
    }

    public void setDevStrength(Integer devStrength) {
        this.devStrength = devStrength;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
