// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.UniversalBean: an item (device or group) with its display order
package com.tuya.smart.home.sdk.bean;

public class UniversalBean {
    private String id;
    private int type;
    private int displayOrder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
