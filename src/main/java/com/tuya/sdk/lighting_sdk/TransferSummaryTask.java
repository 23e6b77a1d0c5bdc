/*
 * Transfer step whose doExecute does nothing; process() takes a TransferResultSummary and logs it.
 * From the cloud update result it writes device counts and success and failure id lists into
 * extraLogParams and sends one extra log event. Only then does it pass the summary to the transfer
 * listener.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.ArrayList;
import java.util.List;

public class TransferSummaryTask extends GroupTransferTask {

    public TransferSummaryTask(DefaultDeviceTransferListener transferListener) {
        super(-1L, -1L, null, transferListener);
    }

    /**
     * A null summary, or one without a cloud update result, skips all device statistics;
     * dispatchResult still calls the listener afterwards.
     */
    private void logSummary(TransferResultSummary summary) {
        if (summary == null) {
            return;
        }
        List<String> failedDevIds = new ArrayList<>();
        List<String> successDevIds = new ArrayList<>();
        List<DeviceTaskResultBean.TaskResultBean> successDevices = new ArrayList<>();
        DeviceTaskResultBean deviceTaskResultBean = summary.getUpdateDevicesByCloudResult();
        if (deviceTaskResultBean == null) {
            return;
        }
        List<String> failed = deviceTaskResultBean.getFailed();
        if (failed != null) {
            failedDevIds.addAll(failed);
        }
        List<DeviceTaskResultBean.TaskResultBean> success = deviceTaskResultBean.getSuccess();
        if (success != null) {
            successDevices.addAll(success);
        }
        // The total is successes plus failures: 3 successes and 2 failures log a total of 5.
        int successDeviceCount = successDevices.size();
        int failedDeviceCount = failedDevIds.size();
        int total = successDeviceCount + failedDeviceCount;
        // Success entries are beans, so their device ids are pulled out to match the failed list,
        // which already holds ids.
        for (DeviceTaskResultBean.TaskResultBean successDevice : successDevices) {
            successDevIds.add(successDevice.getDevId());
        }
        //记录设备数统计
        LightingLoggerHelper.total(extraLogParams, total);
        LightingLoggerHelper.successDevices(extraLogParams, successDeviceCount);
        LightingLoggerHelper.failedDevices(extraLogParams, failedDeviceCount);

        LightingLoggerHelper.successDevIds(extraLogParams, successDevIds);
        LightingLoggerHelper.failedDevIds(extraLogParams, failedDevIds);
        logExtraEvent("ty_gh3p07qf66r7hki2bozxf6g8t84vtkj5");

    }

    private void notifyGroupInfoChanged(List<FilterGroup> filterGroups) {
        if (filterGroups == null || filterGroups.size() <= 0) {
            return;
        }
        for (FilterGroup filterGroup : filterGroups) {
            if (filterGroup == null || filterGroup.getCanBeAddedGroup() == null) {
                return;
            }
            GroupManagerImpl.getInstance().fireGroupInfoChanged(filterGroup.getCanBeAddedGroup().getId());
        }
    }

    /**
     * Always returns 0; statistics are logged before the listener receives the summary.
     */
    public int dispatchResult(TransferResultSummary summary) {
        LightingLoggerHelper.input(logParams, summary);
        logSummary(summary);
        //执行回调
        if (transferListener != null) {
            transferListener.handleResult(summary);
        }
        return 0;
    }

    @Override
    public int process(Object data) {
        // data must be a TransferResultSummary or the cast throws ClassCastException.
        return dispatchResult((TransferResultSummary) data);
    }

    @Override
    public void doExecute() {

    }
}
