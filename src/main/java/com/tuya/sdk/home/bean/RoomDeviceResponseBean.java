/*
 * A plain mutable bean: id is a String whatever kind of item it names, type is an int code, and
 * displayOrder reads 0 until set.
 */
package com.tuya.sdk.home.bean;
/**
 * A device or group of a room with its display order.
 */
public class RoomDeviceResponseBean {
    private int type;
    private String id;
    private int displayOrder;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
