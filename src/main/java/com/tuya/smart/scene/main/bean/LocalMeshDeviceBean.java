/*
 * Plain mutable holder for one mesh device as it appears in a device list: identity, display name,
 * icon, area, product and mesh id, online and SIG mesh flags, plus two list flags for whether it
 * is checked and whether it is already in the current group. Every field has a matching getter and
 * setter with no validation, and each starts as null or false.
 */
package com.tuya.smart.scene.main.bean;

public class LocalMeshDeviceBean {

    private String devId;
    private String devName;
    private String iconUrl;
    private boolean isOnline;
    private boolean isSigMesh;
    /**
     * Independent of inCurrentGroup, so a device can be in the current group while unchecked, or
     * checked while outside it.
     */
    private boolean isChecked;
    private boolean inCurrentGroup;
    private String meshId;
    private String areaName;
    private String productId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isSigMesh() {
        return isSigMesh;
    }

    public void setSigMesh(boolean sigMesh) {
        isSigMesh = sigMesh;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isInCurrentGroup() {
        return inCurrentGroup;
    }

    public void setInCurrentGroup(boolean inCurrentGroup) {
        this.inCurrentGroup = inCurrentGroup;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }
}
