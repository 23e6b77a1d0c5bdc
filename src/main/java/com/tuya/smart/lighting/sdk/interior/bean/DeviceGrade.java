/*
 * Pairs a device ID with a priority, so devices can be sorted by priority and matched by ID.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

public class DeviceGrade implements Comparable<DeviceGrade> {
    public String devId;
    public int priority;

    @Override
    public int compareTo(DeviceGrade o) {
        // Orders ascending by priority: priority 1 against 3 gives -2, so the priority-1 device
        // sorts first.
        return this.priority - o.priority;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Equality looks at devId only, so two grades for the same device with different
        // priorities count as equal.
        return devId.equals(((DeviceGrade) obj).devId);
    }

    public String getDevId() {
        return devId;
    }

    public int getPriority() {
        return priority;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public DeviceGrade() {
    }

    public DeviceGrade(String devId, int priority) {
        this.devId = devId;
        this.priority = priority;
    }
}
