// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.SimpleAreaBean: an area of a project with its sub-areas
package com.tuya.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class SimpleAreaBean {
    private long areaId;
    private long parentAreaId;
    private String name;
    private int roomLevel;
    private int roomSource;
    private int type;
    private boolean readOnly;
    private List<SimpleAreaBean> areas;
    private int clientCount;
    private int quickSwitchStatus;
    private int collectionStatus;
    private int canCreateStatus;
    private double longitude;
    private double latitude;
    private String address;
    private int groupSize;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public List<SimpleAreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<SimpleAreaBean> areas) {
        this.areas = areas;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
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

    public int getCanCreateStatus() {
        return canCreateStatus;
    }

    public void setCanCreateStatus(int canCreateStatus) {
        this.canCreateStatus = canCreateStatus;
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

    public int getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }
}
