// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.RoomBean: a room of a home (equal by room id)
package com.tuya.smart.home.sdk.bean;

public class RoomBean {
    private long roomId;
    private String name;
    private int displayOrder;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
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

    @Override
    public boolean equals(Object o) {
        return o instanceof RoomBean && ((RoomBean) o).roomId == roomId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(roomId);
    }
}
