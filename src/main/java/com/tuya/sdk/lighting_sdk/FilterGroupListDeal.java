/*
 * Takes the filter groups from the previous step, reports transfer state 40 and caches them. Then,
 * for each group that names a target group, it asks that Zigbee group, obtained from the device
 * plugin, to add the group's devices. Each response marks every device of the batch as bound with
 * success or as failed under the target group's id, so the results travel on inside the group
 * objects. Requests run one at a time: the next group starts only from the callback, and when the
 * list is used up the parent's process gets the original list.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the devices of each filter group to its Zigbee group through the gateway, one group per
 * request, then hands all groups to the parent. The counterpart of ZigbeeGroupDeviceRemoveTask.
 */
public class FilterGroupListDeal extends GroupTransferTask {

    public FilterGroupListDeal(long groupId, long areaId, List devIds, DefaultDeviceTransferListener transferListener) {
        super(groupId, areaId, devIds, transferListener);
    }

    @Override
    public int process(Object data) {
        return addGroups((List<FilterGroup>) data);
    }

    @Override
    public void doExecute() {
    }

    public int addGroups(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        // State 40 marks the local binding stage, as in BlueMeshGroupTransfer.
        transferListener.onTransferStateChanged(40);
        this.filterGroups = filterGroups;
        if (filterGroups == null || filterGroups.size() <= 0) {
            logEvent(LOG_EVENT_EMPTY_GROUPS);
            getParent().process(filterGroups);
            return RESULT_DELEGATE;
        }
        cacheGroups(filterGroups);
        // Works on a copy, so removing finished groups leaves the list the parent gets intact.
        addNextGroup(new ArrayList<>(filterGroups));
        return RESULT_OK;
    }

    private void addNextGroup(final ArrayList<FilterGroup> groups) {
        if (groups.size() <= 0) {
            logEvent(LOG_EVENT_EMPTY_GROUPS);
            getParent().process(this.filterGroups);
            return;
        }
        final FilterGroup group = groups.get(0);
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // A group with no devices, no target group or no device plugin is skipped with no request
        // and no error recorded.
        if (group == null || group.getDevices() == null || group.getDevices().size() <= 0
                || group.getCanBeAddedGroup() == null || devicePlugin == null) {
            groups.remove(group);
            addNextGroup(groups);
            return;
        }
        final long gid = group.getCanBeAddedGroup().getId();
        ITuyaZigbeeGroup zigbeeGroup = devicePlugin.newZigbeeGroupInstance(gid);
        if (zigbeeGroup == null) {
            groups.remove(group);
            addNextGroup(groups);
            return;
        }
        // The whole batch is sent under the first device's mesh id, so the devices of one group
        // are expected to share it.
        final List<ComplexDeviceBean> devices = new ArrayList<>(group.getDevices());
        zigbeeGroup.addDeviceToGroup(devices.get(0).getMeshId(), extractDevIds(devices),
                group.getCanBeAddedGroup().getLocalId(), new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                    @Override
                    public void onSuccess(ZigbeeGroupCreateResultBean result) {
                        // A device counts as bound only if its id is in the success list; a null
                        // result fails them all. Example: devices a, b, c with success [a, c]
                        // leave a and c bound and b failed with error type 40.
                        List<String> success = result == null ? null : result.getSuccess();
                        for (ComplexDeviceBean device : devices) {
                            if (success != null && success.contains(device.getDevId())) {
                                group.addBindSucessDevice(gid, device);
                            } else {
                                device.setErrorType(40);
                                group.addBindErrorDevice(gid, device);
                            }
                        }
                        groups.remove(group);
                        addNextGroup(groups);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On error every device of the batch is failed and reported to the
                        // listener one by one, then the chain goes on to the next group.
                        errorMsgs.add("gid:" + gid + "  errorMsg:" + errorMsg);
                        for (ComplexDeviceBean device : devices) {
                            device.setErrorType(40);
                            group.addBindErrorDevice(gid, device);
                            transferListener.bindDeviceToGroupByLocalError(gid, device.getDevId(), errorMsg, errorCode);
                        }
                        groups.remove(group);
                        addNextGroup(groups);
                    }
                });
    }
}
