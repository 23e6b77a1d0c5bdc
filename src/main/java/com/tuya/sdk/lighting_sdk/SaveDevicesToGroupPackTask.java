/*
 * Pushes a group pack's pending cloud device changes as one step of a transfer chain and hands a
 * TransferResultSummary to the parent task. process casts its input to the filter groups and calls
 * saveDevicesByCloud, which needs groupPack already set by an earlier step. When the pack has
 * devices to add or delete, it calls updateDevicesByIds on the group pack plugin; otherwise it
 * skips the cloud call. Whether the update is skipped, succeeds or fails, the parent receives a
 * summary with the filter groups, and only a successful update adds its result.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.ArrayList;
import java.util.List;

public class SaveDevicesToGroupPackTask extends GroupPackTask {


    public SaveDevicesToGroupPackTask(long homeId, long areaId, List list, DefaultDeviceTransferListener transferListener) {
        super(homeId, areaId, list, transferListener);
    }

    /**
     * Returns devIds minus any id found in the filter groups' devices; with devIds [a, b, c] and
     * one group holding [b, x], the result is [a, c]. Groups with no device list are skipped.
     */
    private List<String> getRemainingDeviceIds(List<FilterGroup> filterList) {
        List<String> remainingDeviceIds = new ArrayList<>(devIds);
        if (devIds == null || devIds.isEmpty()) {
            return remainingDeviceIds;
        }

        if (filterList == null || filterList.isEmpty()) {
            return remainingDeviceIds;
        }
        for (FilterGroup group : filterList) {
            List<ComplexDeviceBean> complexDeviceBeanList = group.getDevices();
            if (complexDeviceBeanList == null) {
                continue;
            }

            for (ComplexDeviceBean complexDeviceBean : complexDeviceBeanList) {
                if ( devIds.contains(complexDeviceBean.getDevId())) {
                    remainingDeviceIds.remove(complexDeviceBean.getDevId());

                }
            }

        }
        return remainingDeviceIds;
    }

    @Override
    public int process(Object params) {
        // Unchecked cast of the incoming filter groups.
        return saveDevicesByCloud((List<FilterGroup>)params);
    }

    @Override
    public void doExecute() {
    }

    public int saveDevicesByCloud(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        // groupPack comes from an earlier step; without it the listener gets an error with an
        // empty code, 0 is still returned and the parent is never called, so the chain stops here.
        if (groupPack == null) {
            transferListener.onError("internal error,SaveDevicesToGroupPackByCloudDeal#mGroupPackBean cannot be null", "");
            return 0;
        }
        boolean needUpdateDevicesByCloud = false;
        // A cloud update is needed when either the add list or the delete list is non-empty; with
        // both null or empty, the summary goes straight to the parent.
        if (groupPack.getDevicesForAddByCloud() != null && groupPack.getDevicesForAddByCloud().size() > 0) {
            needUpdateDevicesByCloud = true;
        } else if (groupPack.getDevicesForDeleteByCloud() != null && groupPack.getDevicesForDeleteByCloud().size() > 0) {
            needUpdateDevicesByCloud = true;
        }

        if (!needUpdateDevicesByCloud) {
            TransferResultSummary transferResultSummary = new TransferResultSummary();
            transferResultSummary.setFilterGroups(filterGroups);
            logEvent("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
            getParent().process(transferResultSummary);
        } else {
            ITuyaLightingGroupPackPlugin iTuyaLightingGroupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
            iTuyaLightingGroupPackPlugin.newGroupPackInstance(groupId, groupPack.getGroupPackageId()).updateDevicesByIds(groupPack.getDevicesForAddByCloud(), groupPack.getDevicesForDeleteByCloud(), new ITuyaResultCallback<DeviceTaskResultBean>() {
                @Override
                public void onSuccess(DeviceTaskResultBean result) {
                    TransferResultSummary transferResultSummary = new TransferResultSummary();
                    transferResultSummary.setFilterGroups(filterGroups);
                    transferResultSummary.setUpdateDevicesByCloudResult(result);
                    logEvent("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
                    getParent().process(transferResultSummary);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    TransferResultSummary transferResultSummary = new TransferResultSummary();
                    transferResultSummary.setFilterGroups(filterGroups);

                    logEvent("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
                    getParent().process(transferResultSummary);
                }
            });
        }
        // Returned before any cloud call finishes; the outcome reaches the parent through the
        // callback.
        return 0;
    }

}
