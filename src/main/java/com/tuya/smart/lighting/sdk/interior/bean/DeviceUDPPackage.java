/*
 * Records a device ID with a timestamp, and identifies each record by its device ID alone.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

import java.util.Objects;

public class DeviceUDPPackage {
    public String devId;
    public long timestamp;

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // The timestamp is ignored, so packages for the same devId stamped 100 and 200 are equal;
        // Objects.equals also lets two null IDs match.
        return Objects.equals(devId, ((DeviceUDPPackage) obj).devId);
    }

    public String getDevId() {
        return devId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        // The hash uses only devId, matching equals, so a hash set keeps one entry per device.
        return Objects.hash(devId);
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public DeviceUDPPackage() {
    }

    public DeviceUDPPackage( String devId, long timestamp) {
        this.devId = devId;
        this.timestamp = timestamp;
    }
}
