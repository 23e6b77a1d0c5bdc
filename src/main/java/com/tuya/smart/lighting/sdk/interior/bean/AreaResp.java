/*
 * Holds one area as it comes back in a response: its device groups, a dps string, a name, a room
 * ID and a type. Fields are public and mirrored by plain accessors, so direct field access and
 * getters see the same values.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class AreaResp {

    public List<GroupBean> deviceGroups;
    /**
     * The dps value is kept as a raw string; nothing here parses or checks it.
     */
    public String dps;
    public String name;
    /**
     * The room ID is a long and reads 0 when unset, as does type.
     */
    public long roomId;
    public int type;

    public List<GroupBean> getDeviceGroups() {
        return deviceGroups;
    }

    public void setDeviceGroups(List<GroupBean> deviceGroups) {
        this.deviceGroups = deviceGroups;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
