/*
 * Holds one device together with the area it sits in and the groups it has joined, so a single
 * object carries both its placement and its group membership. FilterGroup keeps these objects in
 * its device lists and in its per-group result maps.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;

public class ComplexDeviceBean {
    private String devId;
    private String meshId;
    private String name;
    private String iconUrl;
    /**
     * A bare int with no named constants in this class; it reads 0 until set.
     */
    private int errorType;
    /**
     * Area placement is stored twice, as an id and as a name, and the setters do not keep the two
     * in step.
     */
    private long areaId;
    private String areaName;
    /**
     * Null until set; the list is shared by reference with whoever passed it in.
     */
    private List<GroupBean> joinedGroups;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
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

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<GroupBean> getJoinedGroups() {
        return joinedGroups;
    }

    public void setJoinedGroups(List<GroupBean> joinedGroups) {
        this.joinedGroups = joinedGroups;
    }
}
