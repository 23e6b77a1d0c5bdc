/*
 * Describes where one device sits in an ordered list by naming the device directly before it and
 * the device directly after it.
 */
package com.tuya.smart.lighting.sdk.bean;

public class DeviceDragItem {
    private String devId;
    private String preDevId;
    private String nextDevId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPreDevId() {
        return preDevId;
    }

    public void setPreDevId(String preDevId) {
        this.preDevId = preDevId;
    }

    public String getNextDevId() {
        return nextDevId;
    }

    public void setNextDevId(String nextDevId) {
        this.nextDevId = nextDevId;
    }

    public DeviceDragItem() {
    }

    /**
     * Sets all three ids in one call. Nothing checks them, so either neighbour may be null, just
     * as the no-argument constructor leaves all three null.
     */
    public DeviceDragItem(String devId, String preDevId, String nextDevId) {
        this.devId = devId;
        this.preDevId = preDevId;
        this.nextDevId = nextDevId;
    }
}
