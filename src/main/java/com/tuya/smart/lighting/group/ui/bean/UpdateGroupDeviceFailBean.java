/*
 * Exposes getters only, and nothing in this class assigns the fields. A plain new instance
 * therefore reads null names and failType 0, which the failType codes read as an add failure.
 */
package com.tuya.smart.lighting.group.ui.bean;

/** A device whose adding to (failType 0) or removal from (1) a group failed, with where it is. */
public class UpdateGroupDeviceFailBean {
    private String iconUrl;
    private String devName;
    private String belongHomeName;
    private String belongRoomName;
    private int failType;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDevName() {
        return devName;
    }

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public int getFailType() {
        return failType;
    }
}
