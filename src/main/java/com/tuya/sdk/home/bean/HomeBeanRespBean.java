/*
 * A plain mutable bean: each reply field has a private field with a getter and a setter, and there
 * is no logic or validation. Property names follow the accessors, so admin is read through
 * isAdmin. Primitive fields read 0, 0.0 or false when never set, so a missing value cannot be told
 * apart from a real zero. String fields read null when never set.
 */
package com.tuya.sdk.home.bean;
/**
 * A project as the cloud returns it; copied onto a HomeBean by HomeBeanMapper.
 */
public class HomeBeanRespBean {
    private String name;
    private String controlMode;
    private String geoName;
    private String leaderMobile;
    private int role;
    /**
     * homeId and groupId are separate longs; nothing in this class ties one to the other.
     */
    private long homeId;
    private long groupId;
    /**
     * Held apart from role; nothing in this class derives one from the other.
     */
    private boolean admin;
    /**
     * Coordinates are doubles. Both default to 0.0 when never set, which is itself a valid point.
     */
    private double lat;
    private double lon;
    private String detail;
    /**
     * errorClientCount and clientCount are stored independently; no relation between them is
     * enforced here.
     */
    private int errorClientCount;
    private long groupUserId;
    private String leaderName;
    /**
     * power is held as text, not as a number.
     */
    private String power;
    private int clientCount;
    /**
     * projectType is an int code and projectTypeName is text; the two are set independently.
     */
    private int projectType;
    private String projectTypeName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getControlMode() {
        return controlMode;
    }

    public void setControlMode(String controlMode) {
        this.controlMode = controlMode;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getLeaderMobile() {
        return leaderMobile;
    }

    public void setLeaderMobile(String leaderMobile) {
        this.leaderMobile = leaderMobile;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getErrorClientCount() {
        return errorClientCount;
    }

    public void setErrorClientCount(int errorClientCount) {
        this.errorClientCount = errorClientCount;
    }

    public long getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(long groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }
}
