// Stand-in for the platform panel kit's DpPowerBean: the rated power set for one switch data point of a device.
package com.tuya.smart.panel.base.bean;

public class DpPowerBean {

    private String devId;
    private String dpName;
    private String dpCode;
    private String dpPower;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getDpPower() {
        return dpPower;
    }

    public void setDpPower(String dpPower) {
        this.dpPower = dpPower;
    }
}
