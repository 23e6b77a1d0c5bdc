/*
 * Holds one device row as plain mutable fields. Setters store values as given and getters return
 * them unchanged. The flags are independent of one another, so none of them is checked against the
 * others.
 */
package com.tuya.smart.lighting.bean;

import com.tuya.smart.homepage.view.bean.SensorUIBean;

import java.util.List;

/** One row of an area's device list: the device's name, icon, state and sensor values as shown. */
public class DeviceListWrapperBean {
    private String devId;
    private String deviceName;
    private String iconUrl;
    private boolean error;
    private boolean online;
    private boolean sigMesh;
    /**
     * Defaults to 0 until set, which the getter's codes read as a row with no switch.
     */
    private int switchStyle;
    /**
     * choose is not tied to online or error; setting it checks neither.
     */
    private boolean choose;
    /**
     * Kept by reference: the getter returns the same list the setter received, so a caller's edits
     * to it show in this row. It stays null until set.
     */
    private List<SensorUIBean> sensorUIBeanList;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSigMesh() {
        return sigMesh;
    }

    public void setSigMesh(boolean sigMesh) {
        this.sigMesh = sigMesh;
    }

    /** 0 no switch, 1 on, 2 off. */
    public int getSwitchStyle() {
        return switchStyle;
    }

    public void setSwitchStyle(int switchStyle) {
        this.switchStyle = switchStyle;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public List<SensorUIBean> getSensorUIBeanList() {
        return sensorUIBeanList;
    }

    public void setSensorUIBeanList(List<SensorUIBean> sensorUIBeanList) {
        this.sensorUIBeanList = sensorUIBeanList;
    }
}
