/*
 * A mutable data holder for one area: its identity and parent, name and type, nested child areas
 * and groups, location, status flags, client counts and category summaries. Apart from
 * getAreaType, every accessor reads or writes its field directly. Lists are therefore shared by
 * reference, numeric fields read zero until set and references read null until set. Child areas in
 * areas are AreaBean instances too, so one object can describe a whole tree.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;

public class AreaBean {
    private long areaId;
    /**
     * Reads 0 when never set, so this field alone cannot tell an unset parent from a parent id of
     * 0.
     */
    private long parentAreaId;
    private String name;
    private int type;
    /**
     * This is the value stored by setAreaType, but getAreaType may report a different value when
     * this is null.
     */
    private AreaType areaType;
    private int roomLevel;
    private int roomSource;
    /**
     * Child areas, each an AreaBean that may hold its own children; null until set, not an empty
     * list.
     */
    private List<AreaBean> areas;
    /**
     * Read and written through getAreaGoups and setAreaGoups; null until set.
     */
    private List<GroupBean> areaGoups;
    private int quickSwitchStatus;
    private int collectionStatus;
    private double longitude;
    private double latitude;
    private String address;
    /**
     * Raw dps text, stored as given and never parsed in this class.
     */
    private String dps;
    private int clientCount;
    private int lightingClientCount;
    private int errorClientCount;
    private boolean readOnly;
    /**
     * Typed by the nested CategoryInfo of AreaDeviceSummaryBean, not by the CategoryInfo class in
     * this package.
     */
    private List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public long getParentAreaId() {
        return parentAreaId;
    }

    public void setParentAreaId(long parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored type whenever one is set, and falls back to UN_SUBAREA only when it is
     * null and roomSource equals 2. For example, roomSource 2 with no stored type yields
     * UN_SUBAREA, and roomSource 2 with a stored type yields that stored type. Any other
     * roomSource with no stored type yields null.
     */
    public AreaType getAreaType() {
        // The unassigned area (room source 2) is the one area without sub-areas.
        if (areaType == null && roomSource == 2) {
            return AreaType.UN_SUBAREA;
        }
        return areaType;
    }

    public void setAreaType(AreaType areaType) {
        this.areaType = areaType;
    }

    public int getRoomLevel() {
        return roomLevel;
    }

    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }

    public int getRoomSource() {
        return roomSource;
    }

    public void setRoomSource(int roomSource) {
        this.roomSource = roomSource;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    public List<GroupBean> getAreaGoups() {
        return areaGoups;
    }

    public void setAreaGoups(List<GroupBean> areaGoups) {
        this.areaGoups = areaGoups;
    }

    public int getQuickSwitchStatus() {
        return quickSwitchStatus;
    }

    public void setQuickSwitchStatus(int quickSwitchStatus) {
        this.quickSwitchStatus = quickSwitchStatus;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public int getLightingClientCount() {
        return lightingClientCount;
    }

    public void setLightingClientCount(int lightingClientCount) {
        this.lightingClientCount = lightingClientCount;
    }

    public int getErrorClientCount() {
        return errorClientCount;
    }

    public void setErrorClientCount(int errorClientCount) {
        this.errorClientCount = errorClientCount;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public List<AreaDeviceSummaryBean.CategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }

    public void setCategoryInfos(List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }
}
