/*
 * Rebinds devices to groups one group-edit request at a time, starting each next request only from
 * the previous request's callback. startTransfer copies the filter groups. bindNextGroup takes the
 * head group and copies its map of group key to devices. bindDevicesInGroup sends one map entry,
 * marks that entry's devices with the outcome, drops the entry and recurses. Once no groups
 * remain, the parent task receives the original list held in filterGroups.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.device.model.GroupModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.api.IDeviceTransferListener;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupDeviceBinder extends GroupPackTask {

    public GroupDeviceBinder(long mGroupId, long mRoomId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super( mGroupId, mRoomId, devIds, transferListener);
    }

    /**
     * Static accessor that lets the anonymous failure callback reach the inherited listener.
     */
    public static IDeviceTransferListener getTransferListener(GroupDeviceBinder binder) {
        return binder.transferListener;
    }

    @Override
    public void doExecute() {

    }



    /**
     * The data must be a List of FilterGroup or null; any other object makes the cast throw
     * ClassCastException.
     */
    @Override
    public int process(Object data) {
        return startTransfer((List<FilterGroup>) data);
    }

    /**
     * Returns 2 after passing a null or empty list straight to the parent, or 0 once binding has
     * started. Completion is signalled later through the parent, not through this return value.
     */
    public int startTransfer(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        transferListener.onTransferStateChanged(60);
        // Kept so the final hand-off gives the parent the caller's list, whose device beans are
        // updated in place, rather than the shrinking working copy.
        this.filterGroups = filterGroups;
        if (filterGroups == null || filterGroups.size() <= 0) {
            getParent().process(filterGroups);
            return 2;
        }
        // Working copy, so removing finished groups never changes the caller's list.
        ArrayList<FilterGroup> remainingFilterGroups = new ArrayList<>(filterGroups);
        bindNextGroup(remainingFilterGroups);
        return 0;
    }

    private void bindNextGroup(ArrayList<FilterGroup> remainingFilterGroups) {
        if (remainingFilterGroups.size() <= 0) {
            getParent().process(filterGroups);
            return;
        }
        FilterGroup group = remainingFilterGroups.get(0);
        // Null groups and groups with no removed devices are dropped without a request.
        if (group == null || group.getRemoveSuccessDeviceBeans() == null || group.getRemoveSuccessDeviceBeans().size() <= 0) {
            remainingFilterGroups.remove(group);
            bindNextGroup(remainingFilterGroups);
            return;
        }
        Map<Long, List<ComplexDeviceBean>> complexDeviceBeanMap = group.getRemoveSuccessDeviceBeans();
        // Copied so that removing handled keys leaves the group's own map intact.
        Map<Long, List<ComplexDeviceBean>> removeSuccessDeviceBeans = new HashMap<>(complexDeviceBeanMap);
        bindDevicesInGroup(remainingFilterGroups, group, removeSuccessDeviceBeans);
    }

    private void bindDevicesInGroup(final ArrayList<FilterGroup> remainingFilterGroups, final FilterGroup group, Map<Long, List<ComplexDeviceBean>> removeSuccessDeviceBeans) {
        if (removeSuccessDeviceBeans == null || removeSuccessDeviceBeans.isEmpty()) {
            remainingFilterGroups.remove(group);
            bindNextGroup(remainingFilterGroups);
            return;
        }
        Iterator<Map.Entry<Long, List<ComplexDeviceBean>>> iterator = removeSuccessDeviceBeans.entrySet().iterator();
        if (!iterator.hasNext()) {
            remainingFilterGroups.remove(group);
            bindNextGroup(remainingFilterGroups);
            return;
        }
        // Only the first entry in the map's iteration order is sent per call; its callback removes
        // it and recurses. For a map {7: [a, b], 9: [c]}, group 7 gets a and b, then group 9 gets
        // c, and then the empty map moves on to the next group.
        final Map.Entry<Long, List<ComplexDeviceBean>> next = iterator.next();
        final Long groupKey = next.getKey();
        final List<ComplexDeviceBean> devices = next.getValue();
        List<String> devIds1 = extractDevIds(devices);
        // An entry that yields no device IDs is discarded without a server call.
        if (devIds1.isEmpty()) {
            removeSuccessDeviceBeans.remove(groupKey);
            bindDevicesInGroup(remainingFilterGroups, group, removeSuccessDeviceBeans);
            return;
        }
        final List<String> devIds = devIds1;
        new GroupModel().editGroupDevices(groupKey, false, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean o, String apiName) {
                // A failed request marks each non-null device with error type 60 and reports the
                // group key, the IDs and the server's error to the listener. Processing still
                // continues with the remaining entries.
                for (ComplexDeviceBean devicesNotifyBean1 : devices) {
                    if (devicesNotifyBean1 == null) {
                        continue;
                    }
                    devicesNotifyBean1.setErrorType(60);
                }
                removeSuccessDeviceBeans.remove(groupKey);
                GroupDeviceBinder.getTransferListener(GroupDeviceBinder.this).bindDeviceToGroupByGroupError(groupKey, devIds, bizResponse.getErrorMsg(), bizResponse.getErrorCode());
                bindDevicesInGroup(remainingFilterGroups, group, removeSuccessDeviceBeans);

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean o, String apiName) {

                // On success each non-null device gets error type 100 before the next entry is
                // processed.
                for (ComplexDeviceBean devicesNotifyBean1 : devices) {
                    if (devicesNotifyBean1 == null) {
                        continue;
                    }
                    devicesNotifyBean1.setErrorType(100);
                }
                removeSuccessDeviceBeans.remove(groupKey);
                bindDevicesInGroup(remainingFilterGroups, group, removeSuccessDeviceBeans);
            }
        });
    }
}
