// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean: a device or group and its order in a room
package com.tuya.smart.home.sdk.bean;

public class DeviceAndGroupInRoomBean {
    private String id;
    private int type;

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
}
