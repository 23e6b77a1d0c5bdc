/*
 * A plain mutable bean with no logic. bizId is a String even for items whose ids are numbers.
 * bizType and homeDisplayOrder are ints that read 0 until set.
 */
package com.tuya.sdk.home.bean;
/**
 * A device or group of a home with its display order in the home, as the sort request returns it.
 */
public class DeviceSortResponseBean {
    private int bizType;
    private String bizId;
    private int homeDisplayOrder;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }
}
