/*
 * Describes one dp of one device by name and code, together with its power value. All four fields
 * are text, so the power reading is never parsed or checked here and stays null until set.
 */
package com.tuya.smart.lighting.sdk.bean;

public class DpInfo {
    private String devId;
    private String dpName;
    private String dpCode;
    private String power;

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

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
