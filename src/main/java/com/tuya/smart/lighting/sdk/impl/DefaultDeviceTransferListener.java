/*
 * Every callback of IDeviceTransferListener has an empty body here, including the per-device,
 * per-group and per-area error reports. A subclass can override just one method and leave the rest
 * silent.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.smart.lighting.sdk.api.IDeviceTransferListener;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;

import java.util.List;

/**
 * A transfer listener that ignores every event; callers override the ones they need.
 */
public class DefaultDeviceTransferListener implements IDeviceTransferListener {
    @Override
    public void onError(String error, String detail) {
    }

    /**
     * Devices that were moved but need attention.
     */
    public void onWarning(List<String> devIds, String message, String detail) {
    }

    @Override
    public void onTransferStateChanged(int state) {
    }

    @Override
    public void onResult(List<FilterGroup> filterGroups) {
    }

    /**
     * handleResult gets the filter groups together with the cloud device task result; onResult
     * gets only the filter groups.
     */
    @Override
    public void handleResult(TransferResultSummary result) {
    }

    /**
     * Reports one device that failed to bind to a group, with a message and a code.
     */
    @Override
    public void bindDeviceToGroupByLocalError(long groupId, String devId, String errorMsg, String errorCode) {
    }

    /**
     * The same report, for a batch of device ids bound to a group.
     */
    @Override
    public void bindDeviceToGroupByGroupError(long groupId, List<String> devIds, String errorMsg, String errorCode) {
    }

    @Override
    public void removeDeviceFromGroupByCloudError(long groupId, List<String> devIds, String errorMsg, String errorCode) {
    }

    /**
     * Reports the devices that could not be saved to a new area, keyed by area id.
     */
    @Override
    public void saveDevicesToNewAreaError(long areaId, List<String> devIds, String errorMsg, String errorCode) {
    }
}
