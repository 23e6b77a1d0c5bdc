/*
 * Assigns the task's devices to an area on the cloud, skipping any device already placed in one of
 * the filter groups passed in. process hands the filter groups to transfer, which works out the
 * leftover device ids, and putDevicesInArea sends them in one request. On success, area observers
 * are told which devices moved, and the cached DeviceBean entries get the new area id and name.
 * Each path that continues ends the same way: it logs the same event and passes a
 * TransferResultSummary, holding the filter groups and the cloud outcome, to the parent task's
 * process.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class AreaDeviceTransferTask extends GroupTransferTask {

    public AreaDeviceTransferTask(long projectId, long areaId, List<String> devIds,
                                  DefaultDeviceTransferListener listener) {
        super(projectId, areaId, devIds, listener);
    }

    /**
     * Writes areaId, and the area name when current area info is found, onto each cached
     * DeviceBean. Ids missing from the cache are skipped, and nothing happens if the device plugin
     * is unavailable.
     */
    private void updateDeviceAreaIds(List<String> succedDevices) {
        ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (tuyaDevicePlugin != null) {
            for (String devId : succedDevices) {
                DeviceBean deviceBean = tuyaDevicePlugin.getDevListCacheManager().getDev(devId);
                if (deviceBean != null) {
                    deviceBean.setAreaId(areaId);

                    ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
                    if (lightingPlugin != null) {
                        SimpleAreaBean simpleAreaBean = lightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);

                        if (simpleAreaBean != null) {
                            deviceBean.setAreaName(simpleAreaBean.getName());
                        }
                    }
                }
            }
        }
    }


    /**
     * The summary is built before branching, so every path that reaches the parent carries the
     * same filter groups. A null or empty list skips the request and goes straight to the parent.
     * A missing area plugin reports through transferListener and stops.
     */
    private void putDevicesInArea(final List<String> devIds) {
        final TransferResultSummary summary = new TransferResultSummary();
        summary.setFilterGroups(filterGroups);
        if (devIds != null && !devIds.isEmpty()) {
            ILightingAreaPlugin lightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
            if (lightingAreaPlugin == null) {
                transferListener.onError("internal error,lightingAreaPlugin cannot be null", "");
                return;
            }
            lightingAreaPlugin.newAreaInstance(groupId, areaId).requestPutDeviceInArea(devIds, new ITuyaResultCallback<DeviceTaskResultBean>() {
                @Override
                public void onSuccess(DeviceTaskResultBean deviceTaskResultBean) {
                    summary.setUpdateDevicesByCloudResult(deviceTaskResultBean);
                    notifyAreaChanged(deviceTaskResultBean);
                    // The cache update receives every requested id, while observers above were
                    // told only about the ids in the success list.
                    updateDeviceAreaIds(devIds);
                    logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                    getParent().process(summary);
                }

                @Override
                public void onError(String s, String s1) {
                    // If the code or the message is empty, the failure goes into the summary:
                    // every requested id is marked failed and the flow continues to the parent. If
                    // both are present, the error goes to transferListener, message first and code
                    // second, and the parent is not called.
                    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1)) {
                        errorMsgs.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" + s1 + "  errorCode:" + s);
                        DeviceTaskResultBean bean = new DeviceTaskResultBean();
                        bean.setFailed(devIds);
                        summary.setUpdateDevicesByCloudResult(bean);
                        logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                        getParent().process(summary);
                    } else {
                        transferListener.onError(s1, s);
                    }
                }
            });
        } else {
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(summary);
        }

    }


    /**
     * Collects ids from the success list and fires the device-area trigger. The area name stays an
     * empty string if the lighting plugin or the area info is unavailable. Nothing fires if the
     * result, its success list or the area plugin is null. An empty success list still fires with
     * no ids.
     */
    private void notifyAreaChanged(DeviceTaskResultBean deviceTaskResultBean) {
        if (deviceTaskResultBean != null && deviceTaskResultBean.getSuccess() != null) {
            ArrayList<String> devIds = new ArrayList<>();
            for (DeviceTaskResultBean.TaskResultBean taskResultBean : deviceTaskResultBean.getSuccess()) {
                devIds.add(taskResultBean.getDevId());
            }
            ILightingAreaPlugin lightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
            ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
            String areaName = "";
            if (lightingAreaPlugin != null) {
                if (lightingPlugin != null) {
                    SimpleAreaBean areaBean = lightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                    if (areaBean != null) {
                        areaName = areaBean.getName();
                    }
                }
                lightingAreaPlugin.getAreaObserverManager().getDeviceAreaTrigger().onDeviceAreaChanged(devIds, areaName, areaId);
            }
        }
    }


    /**
     * Returns the task's device ids that are not contained in any of the given filter groups.
     */
    private List<String> collectUngroupedDevIds(List<FilterGroup> filters) {
        // Works on a copy, so the task's own devIds is left untouched. For example, devIds [a, b,
        // c] with one group holding b yields [a, c]. remove drops only the first match, so an id
        // listed twice in devIds and once in a group still appears once.
        List<String> targets = new ArrayList<>(devIds);
        if (filters != null && filters.size() > 0) {
            for (FilterGroup group : filters) {
                if (group != null && group.getDevices() != null && group.getDevices().size() > 0) {
                    for (ComplexDeviceBean deviceBean : group.getDevices()) {
                        if (targets.contains(deviceBean.getDevId())) {
                            targets.remove(deviceBean.getDevId());
                        }
                    }
                }
            }
        }
        return targets;
    }


    /**
     * Stores the filter groups for the summary built later. The returned 0 says nothing about the
     * outcome, which arrives asynchronously through the parent or the listener.
     */
    public int transfer(List<FilterGroup> filters) {

        LightingLoggerHelper.input(logParams, filters);
        this.filterGroups = filters;
        List<String> ungroupedDevIds = collectUngroupedDevIds(filters);
        putDevicesInArea(ungroupedDevIds);
        return 0;
    }

    @Override
    public void doExecute() {

    }

    @Override
    public int process(Object object) {
        // A non-List argument throws ClassCastException; element types are not checked here.
        return transfer((List<FilterGroup>) object);
    }
}
