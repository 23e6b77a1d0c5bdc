/*
 * Takes the filter groups handed on by the previous step. For each group it sends the devices
 * recorded as bound with success to editGroupDevices, one cloud group id per request. The work
 * runs as a chain of callbacks: each response, success or failure, starts the next request, so
 * requests never overlap and the parent's process runs once, after the last one. Failures are
 * collected in errorMsgs and reported to the transfer listener without stopping the chain.
 */
package com.tuya.sdk.lighting_sdk;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies the local bindings of the earlier steps to the cloud groups: for every group the devices
 * bound with success are added to the cloud group, one group per request, then the groups go to
 * the parent.
 */
public class ApplyGroupDeal extends GroupTransferTask {

    public ApplyGroupDeal(long groupId, long areaId, List devIds, DefaultDeviceTransferListener transferListener) {
        super(groupId, areaId, devIds, transferListener);
    }

    @Override
    public int process(Object data) {
        return applyGroups((List<FilterGroup>) data);
    }

    @Override
    public void doExecute() {
    }

    public int applyGroups(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        // Kept so that the parent receives the full list at the end, not the working copy that
        // gets consumed.
        this.filterGroups = filterGroups;
        if (filterGroups == null || filterGroups.size() <= 0) {
            logEvent(LOG_EVENT_EMPTY_GROUPS);
            getParent().process(filterGroups);
            // The parent has already been called synchronously here; RESULT_OK below means it will
            // be called later, from a callback.
            return RESULT_DELEGATE;
        }
        applyNextGroup(new ArrayList<>(filterGroups));
        return RESULT_OK;
    }

    private void applyNextGroup(final ArrayList<FilterGroup> groups) {
        if (groups.size() <= 0) {
            logEvent(LOG_EVENT_EMPTY_GROUPS);
            getParent().process(this.filterGroups);
            return;
        }
        FilterGroup group = groups.get(0);
        // Groups with no successful bindings are dropped without any request; remove(group) takes
        // the head, since the head is the first match.
        if (group == null || group.getBindSuccessDeviceBeans() == null || group.getBindSuccessDeviceBeans().isEmpty()) {
            groups.remove(group);
            applyNextGroup(groups);
            return;
        }
        // A copy of the bindings map, so consuming its entries does not empty the group's own map.
        applyGroupDevices(groups, group, new HashMap<>(group.getBindSuccessDeviceBeans()));
    }

    private void applyGroupDevices(final ArrayList<FilterGroup> groups, final FilterGroup group,
                                   final Map<Long, List<ComplexDeviceBean>> deviceMap) {
        if (deviceMap.isEmpty()) {
            groups.remove(group);
            applyNextGroup(groups);
            return;
        }
        // HashMap order, so the order in which cloud groups are edited is not defined. Example:
        // {101=[a,b], 0=[c]} sends one request for 101 with [a,b], and key 0 is skipped with no
        // request.
        final Long groupKey = deviceMap.keySet().iterator().next();
        final List<ComplexDeviceBean> devices = deviceMap.remove(groupKey);
        final List<String> ids = extractDevIds(devices);
        if (groupKey == null || groupKey == 0 || ids.isEmpty()) {
            applyGroupDevices(groups, group, deviceMap);
            return;
        }
        groupModel.editGroupDevices(groupKey, true, ids, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                errorMsgs.add("devIds:" + JSONArray.toJSONString(ids) + "  errorMsg:" + bizResponse.getErrorMsg());
                for (ComplexDeviceBean bean : devices) {
                    if (bean != null) {
                        bean.setErrorType(60);
                    }
                }
                transferListener.bindDeviceToGroupByGroupError(groupKey, ids,
                        bizResponse.getErrorMsg(), bizResponse.getErrorCode());
                applyGroupDevices(groups, group, deviceMap);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                applyGroupDevices(groups, group, deviceMap);
            }
        });
    }
}
