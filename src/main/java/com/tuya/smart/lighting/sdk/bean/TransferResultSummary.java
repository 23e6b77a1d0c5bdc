/*
 * The outcome of a device transfer: the resulting filter groups and the result of the cloud device
 * update. It is handed to a transfer listener's handleResult.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class TransferResultSummary {
    private List<FilterGroup> filterGroups;
    /**
     * The cloud result is one DeviceTaskResultBean, kept apart from the filter group list.
     */
    private DeviceTaskResultBean updateDevicesByCloudResult;

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    public DeviceTaskResultBean getUpdateDevicesByCloudResult() {
        return updateDevicesByCloudResult;
    }

    public void setUpdateDevicesByCloudResult(DeviceTaskResultBean updateDevicesByCloudResult) {
        this.updateDevicesByCloudResult = updateDevicesByCloudResult;
    }
}
