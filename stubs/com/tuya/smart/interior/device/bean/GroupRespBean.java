// Stand-in for the platform SDK's com.tuya.smart.interior.device.bean.GroupRespBean: a group as the cloud lists it
package com.tuya.smart.interior.device.bean;

public class GroupRespBean {
    private long id;
    private String name;
    private int displayOrder;
    private int homeDisplayOrder;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }
}
