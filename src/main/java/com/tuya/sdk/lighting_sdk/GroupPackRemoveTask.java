/*
 * Removes devices from cloud groups one request at a time. execute receives the FilterGroup list,
 * reports state 60 to the transfer listener, and walks a copy of that list. For each filter group
 * it takes the map from group id to devices given by getRemoveSuccessDeviceBeans. It calls
 * editGroupDevices with false for one group id, waits for the callback, and only then starts the
 * next. When the copy is used up, the original list is passed to the parent task's process().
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
 * description: 从云端群组中删除设备的子任务
 * 1.对每个子组中的设备，按群组调用云端接口删除
 * 2.处理完的子组从列表中移除
 */
public class GroupPackRemoveTask extends GroupTransferTask {

    public GroupPackRemoveTask(long area, long sourceGroupId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(area, sourceGroupId, devIds, transferListener);
    }

    public int execute(final List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        transferListener.onTransferStateChanged(60);
        // The original list is kept so that the final step forwards it unshortened; only the copy
        // made below is used up during the walk.
        this.filterGroups = filterGroups;
        if (filterGroups != null && filterGroups.size() > 0) {
            ArrayList<FilterGroup> filters = new ArrayList<FilterGroup>(filterGroups);
            removeNextGroup(filters);
        } else {
            // With a null or empty list the parent receives it at once, possibly null, and the
            // method returns 2 instead of 0.
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(filterGroups);
            return 2;
        }
        // Returns 0 while the removal goes on asynchronously.
        return 0;
    }

    @Override
    public int process(Object data) {
        // Unchecked cast: data that is not a List fails with ClassCastException.
        return execute((List<FilterGroup>) data);
    }

    @Override
    public void doExecute() {

    }

    /**
     * Filter groups that have no devices to remove are dropped and the next one is checked
     * straight away. A group with devices hands over to removeGroupDevicesFrom, which comes back
     * here once its map is empty.
     */
    private void removeNextGroup(final ArrayList<FilterGroup> filterGroups) {
        if (null != filterGroups && filterGroups.size() > 0) {
            FilterGroup filterGroup = filterGroups.get(0);
            if (null != filterGroup && filterGroup.getRemoveSuccessDeviceBeans() != null && filterGroup.getRemoveSuccessDeviceBeans().size() > 0) {
                // The map is copied so that deleting processed group ids does not change the
                // FilterGroup's own map.
                HashMap<Long, List<ComplexDeviceBean>> deviceMap = new HashMap<>(filterGroup.getRemoveSuccessDeviceBeans());
                removeGroupDevicesFrom(filterGroup, filterGroups, deviceMap);
            } else {
                filterGroups.remove(filterGroup);
                removeNextGroup(filterGroups);
            }
        } else {
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(this.filterGroups);
        }
    }

    private void removeGroupDevicesFrom(final FilterGroup filterGroup, final ArrayList<FilterGroup> filterGroups, final HashMap<Long, List<ComplexDeviceBean>> deviceMap) {
        if (null != deviceMap && deviceMap.size() > 0) {
            // Takes whichever entry the HashMap iterator gives first, so the order in which groups
            // are processed is not fixed.
            Map.Entry<Long, List<ComplexDeviceBean>> groupEntry = deviceMap.entrySet().iterator().next();
            final Long groupId = groupEntry.getKey();
            final List<ComplexDeviceBean> devices = groupEntry.getValue();
            final List<String> devIds = extractDevIds(devices);
            // Group id 0 is skipped without any request, and the next entry is taken.
            if (groupId == 0) {
                deviceMap.remove(groupId);
                removeGroupDevicesFrom(filterGroup, filterGroups, deviceMap);
            } else {
                groupModel.editGroupDevices(groupId, false, devIds, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean apiResult, String apiName) {
                        // A failure does not stop the walk. The device ids are recorded as JSON
                        // together with the error message, each device is marked with error type
                        // 20, and the listener is told. Then the next group id is processed, so
                        // one failing group does not block the others.
                        errorMsgs.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" +
                                bizResponse.getErrorMsg());
                        //标记删除失败的设备
                        for (ComplexDeviceBean bean : devices) {
                            if (null == bean) {
                                continue;
                            }
                            bean.setErrorType(20);
                        }
                        transferListener.removeDeviceFromGroupByCloudError(groupId, devIds,
                                bizResponse.getErrorMsg(), bizResponse.getErrorCode());
                        deviceMap.remove(groupId);
                        removeGroupDevicesFrom(filterGroup, filterGroups, deviceMap);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean apiResult, String apiName) {
                        // On success the entry is dropped and the next group id in the same filter
                        // group is processed.
                        deviceMap.remove(groupId);
                        removeGroupDevicesFrom(filterGroup, filterGroups, deviceMap);

                    }
                });
            }
        } else {
            // Once the map is empty, this filter group is removed from the working list and the
            // walk moves on to the next one.
            filterGroups.remove(filterGroup);
            removeNextGroup(filterGroups);
        }
    }
}
