/*
 * Saves devices into a target area on the server, one FilterGroup at a time, and keeps the local
 * device cache and area observers in step. startTransfer copies the groups and hands the copy to
 * processGroups. processGroups takes the head group and sends one saveDeviceToRoom request for
 * each entry of its removeSuccessDeviceBeans map. A counter shared by those callbacks lets the
 * group be removed and the next one started only after every request has answered. Once the
 * working list is empty, the parent task receives the caller's original filterGroups list.
 * groupId, areaId, logParams, errorMsgs and transferListener come from GroupTransferTask.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 转移绑定
 */
public class DeviceAreaTransfer extends GroupTransferTask {

    public DeviceAreaTransfer(long groupId, long areaId, List devIds, DefaultDeviceTransferListener listener) {
        super(groupId, areaId, devIds, listener);
    }

    /**
     * Returns 2 when there is nothing to transfer, after passing the list to the parent at once.
     * Otherwise it returns 0 as soon as the requests are sent, before any of them answers.
     */
    public int startTransfer(final List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        // Kept so the parent later receives this exact list and not the working copy.
        this.filterGroups = filterGroups;
        if (filterGroups == null || filterGroups.size() <= 0) {
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(this.filterGroups);
            return 2;
        }
        // Working copy: processGroups removes finished groups from it, and the copy keeps the
        // caller's list intact.
        ArrayList<FilterGroup> groups = new ArrayList<>(filterGroups);
        try {
            processGroups(groups);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int process(Object obj) {
        // Unchecked cast: a non-List argument throws ClassCastException.
        return startTransfer((List<FilterGroup>) obj);
    }

    private void processGroups(ArrayList<FilterGroup> groups) {
        if (groups.size() <= 0) {
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(this.filterGroups);
            return;
        }
        final FilterGroup group = groups.get(0);
        // Null groups, and groups with no devices removed from their old area, are dropped and the
        // next head is tried right away.
        if (group == null || group.getRemoveSuccessDeviceBeans() == null || group.getRemoveSuccessDeviceBeans().size() <= 0) {
            groups.remove(group);
            processGroups(groups);

            return;
        }
         Iterator<Map.Entry<Long, List<ComplexDeviceBean>>> iterator = group.getRemoveSuccessDeviceBeans().entrySet().iterator();

        // 所有请求都返回后才处理下一个分组
        final int[] counter = {group.getRemoveSuccessDeviceBeans().size()};
        while (iterator.hasNext()) {
            final List<ComplexDeviceBean> devList = iterator.next().getValue();
            final List<String> devIds = extractDevIds(devList);
            // All requests for the group are sent without waiting for each other, each carrying
            // one entry's device ids.
            new LightingApi().saveDeviceToRoom(groupId,areaId,devIds,new Business.ResultListener() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                    // Records the ids on the group as moved into the new area.
                    group.addTransfer2NewAreaDevIds(devIds);
                    ILightingAreaPlugin iLightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
                    ILightingPlugin iLightingPlugin = PluginManager.service(ILightingPlugin.class);
                    if (iLightingAreaPlugin != null) {
                        // Observers get an empty name when the lighting plugin or the area info is
                        // unavailable.
                        String areaName="";
                            if (iLightingPlugin != null) {
                                SimpleAreaBean areaBean = iLightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                                if (areaBean != null) {
                                    areaName=areaBean.getName();
                                }
                            }
                        iLightingAreaPlugin.getAreaObserverManager().getDeviceAreaTrigger().onDeviceAreaChanged(devIds,areaName,areaId);
                    }
                    ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                    if (iTuyaDevicePlugin != null) {
                        for (String devId : devIds) {
                            // Only devices already in the cache get the new area id and name;
                            // unknown ids are skipped.
                            DeviceBean deviceBean = iTuyaDevicePlugin.getDevListCacheManager().getDev(devId);
                            if (deviceBean != null) {
                                deviceBean.setAreaId(areaId);
                                if (iLightingPlugin != null) {
                                    SimpleAreaBean simpleAreaBean = iLightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo
                                            (areaId);
                                    if (simpleAreaBean != null) {

                                        deviceBean.setAreaName(simpleAreaBean.getName());
                                    }
                                }

                            }
                        }
                    }
                    counter[0]--;
                    if (counter[0] <= 0) {
                        // Drops the finished group from the working list and recurses into the
                        // next head through continueTransfer.
                        groups.remove(group);
                        continueTransfer(DeviceAreaTransfer.this, groups);
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, Object o, String s) {

                    // Each failed batch adds one line with its ids and the server message.
                    errorMsgs.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" + businessResponse.getErrorMsg());

                    // A response carrying both an error code and a message goes to onError, and
                    // this callback stops there.
                    if (!TextUtils.isEmpty(businessResponse.getErrorCode()) && !TextUtils.isEmpty(businessResponse.getErrorMsg())) {
                        transferListener.onError(businessResponse.getErrorMsg(), businessResponse.getErrorCode());
                        return;
                    }
                    // Otherwise every non-null bean in this batch gets error type 30, and the
                    // batch is reported through saveDevicesToNewAreaError.
                    for (ComplexDeviceBean bean : devList) {
                        if (bean == null) continue;
                        bean.setErrorType(30);
                    }

                    transferListener.saveDevicesToNewAreaError(areaId, devIds,
                            businessResponse.getErrorMsg(), businessResponse.getErrorCode());
                    counter[0]--;
                    if (counter[0] <= 0) {
                        groups.remove(group);
                        continueTransfer(DeviceAreaTransfer.this, groups);
                    }
                }
            });

        }

    }

    /**
     * Entry point the callbacks use to move on to the next group on the same task.
     */
    public static void continueTransfer(DeviceAreaTransfer task, ArrayList<FilterGroup> groups) {
        task.processGroups(groups);
    }

    /**
     * Does nothing; the work is started through process or startTransfer.
     */
    @Override
    public void doExecute() {

    }
}
