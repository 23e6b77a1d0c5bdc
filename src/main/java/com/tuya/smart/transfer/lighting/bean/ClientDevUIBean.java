/*
 * Wraps a DeviceBean as a list row. Name, id, category, icon, power and group state are read from
 * the bean on every call. Online, area and switch state are copied at construction or set later,
 * and are then kept in this object's own fields. setOnline, setAreaIn and setSwitch therefore
 * change the row without touching the DeviceBean, and CategoryUIDataBean's labels read these
 * copies.
 */
package com.tuya.smart.transfer.lighting.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

/** A device row, read from its DeviceBean; online, area and switch state can be updated. */
public class ClientDevUIBean implements IClientUiBean {

    public enum SwitchStatus {
        ON, OFF, NONE
    }

    private final DeviceBean deviceBean;
    private boolean online;
    /**
     * Selection state for choose mode, starting false.
     */
    private boolean choose;
    private String areaIn;
    private String switchCode;
    /**
     * Stays NONE until setSwitch is given a non-null state.
     */
    private SwitchStatus switchStatus = SwitchStatus.NONE;

    public ClientDevUIBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        // A null online value from the bean counts as offline.
        this.online = Boolean.TRUE.equals(deviceBean.getIsOnline());
        // Copied once here, and later area changes go through setAreaIn.
        this.areaIn = deviceBean.getAreaName();
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    @Override
    public String getName() {
        return deviceBean.getName();
    }

    @Override
    public String getDevId() {
        return deviceBean.getDevId();
    }

    @Override
    public boolean isChoose() {
        return choose;
    }

    @Override
    public void setIsChoose(boolean choose) {
        this.choose = choose;
    }

    public String getCategory() {
        return deviceBean.getCategory();
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** The device's master group is lost when its join status is 0, as the device list reads it (none: not lost). */
    public boolean isMasterGroupLost() {
        // Comparing with Integer.valueOf(0).equals avoids unboxing a null status, which would
        // throw. A null status therefore reads as not lost, and any status other than 0 also reads
        // as not lost.
        return Integer.valueOf(0).equals(deviceBean.getMasterGroupJoinStatus());
    }

    public String getDevUri() {
        return deviceBean.getIconUrl();
    }

    public String getAreaIn() {
        return areaIn;
    }

    public void setAreaIn(String areaIn) {
        this.areaIn = areaIn;
    }

    public String getPower() {
        return deviceBean.getPower();
    }

    public String getSwitchCode() {
        return switchCode;
    }

    public SwitchStatus getSwitchStatus() {
        return switchStatus;
    }

    /** The switch dp and its state; a null code means the device has no switch. */
    public void setSwitch(String switchCode, Boolean on) {
        this.switchCode = switchCode;
        // For example, setSwitch with a code and false gives OFF, and setSwitch with a code and
        // null gives NONE while still storing the code.
        this.switchStatus = on == null ? SwitchStatus.NONE : on ? SwitchStatus.ON : SwitchStatus.OFF;
    }
}
