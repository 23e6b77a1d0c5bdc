/*
 * Describes one group package: its id, name, dps text, area, top category, type, device count and
 * the groups it has joined. Every accessor reads or writes its field directly, so the joined-group
 * list is shared by reference.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;

public class GroupPackBean {
    /**
     * A text id, unlike the numeric areaId beside it.
     */
    private String groupPackageId;
    private String name;
    private String dps;
    private long areaId;
    private String topCategory;
    /**
     * A bare int with no named constants here; it reads 0 until set.
     */
    private int type;
    /**
     * A stored count that is not derived from any list here, so it can differ from the number of
     * devices the package really holds.
     */
    private int deviceNum;
    private List<GroupBean> joinedGroups;

    public String getGroupPackageId() {
        return groupPackageId;
    }

    public void setGroupPackageId(String groupPackageId) {
        this.groupPackageId = groupPackageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public List<GroupBean> getJoinedGroups() {
        return joinedGroups;
    }

    public void setJoinedGroups(List<GroupBean> joinedGroups) {
        this.joinedGroups = joinedGroups;
    }
}
