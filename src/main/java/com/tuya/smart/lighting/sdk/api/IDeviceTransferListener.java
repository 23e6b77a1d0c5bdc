/*
 * Each of the four error methods names the step that failed and gives the message before the code.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;

import java.util.List;

/**
 * Follows a device transfer chain: its state, per-device failures and the final result.
 */
public interface IDeviceTransferListener {
    /**
     * onError takes error and detail strings instead of a code.
     */
    void onError(String error, String detail);

    void onTransferStateChanged(int state);

    void onResult(List<FilterGroup> filterGroups);

    /**
     * handleResult receives a TransferResultSummary, while onResult receives a list of
     * FilterGroup.
     */
    void handleResult(TransferResultSummary result);

    /**
     * The local bind reports a single device, whereas the group-level failures below report device
     * lists.
     */
    void bindDeviceToGroupByLocalError(long groupId, String devId, String errorMsg, String errorCode);

    void bindDeviceToGroupByGroupError(long groupId, List<String> devIds, String errorMsg, String errorCode);

    void removeDeviceFromGroupByCloudError(long groupId, List<String> devIds, String errorMsg, String errorCode);

    void saveDevicesToNewAreaError(long areaId, List<String> devIds, String errorMsg, String errorCode);
}
