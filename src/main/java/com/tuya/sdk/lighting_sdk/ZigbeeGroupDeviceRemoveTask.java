/*
 * Removes devices from Zigbee groups through the device plugin, one group at a time, as a step in
 * a group transfer chain. It reports transfer state 30, caches the groups, then works through a
 * copy of the list. For each group it sends a single delete request for the group's pending
 * devices and, in the callback, sorts them into success and error sets. Each callback clears the
 * pending list and re-enters the delete step, which then drops the group and moves to the next, so
 * the chain advances asynchronously. When no groups are left, the full list goes to the parent
 * task.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZigbeeGroupDeviceRemoveTask extends GroupTransferTask {
    /**
     * Resolved once when the class loads and shared by every instance.
     */
    public static final ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

    public ZigbeeGroupDeviceRemoveTask(long j, long j2, List list, DefaultDeviceTransferListener iDeviceTransferListener) {
        super(j, j2, list, iDeviceTransferListener);
    }

    public int startZigbeeRemoval(List<FilterGroup> list) {
        // Reported before the empty check, so even an empty list raises state 30.
        this.transferListener.onTransferStateChanged(30);
        this.filterGroups = list;
        if (null == list || list.size() <= 0) {
            // Returns 2 when there is nothing to do; the parent is not called in that case.
            return 2;
        }
        // The groups are cached before any removal request is sent.
        cacheGroups(list);
        processGroups(new ArrayList(list));
        return 0;
    }

    @Override
    public int process(Object obj) {
        return startZigbeeRemoval((List) obj);
    }

    // Works through the groups one at a time; once none are left, hands the groups on to the parent task.
    private void processGroups(ArrayList<FilterGroup> arrayList) {
        if (null != arrayList && arrayList.size() > 0) {
            FilterGroup filterGroup = arrayList.get(0);
            // Skipped when the group is null, its delete list is empty, or it has no target group.
            if (filterGroup == null || filterGroup.getNeedDeleteDevices() == null || filterGroup.getNeedDeleteDevices().size() <= 0 || filterGroup.getCanBeAddedGroup() == null) {
                arrayList.remove(filterGroup);
                processGroups(arrayList);
                return;
            }
            // A copy of the delete list is passed, so clearing it later leaves the list returned
            // by the group untouched.
            processGroupDevices(arrayList, filterGroup, (ArrayList<ComplexDeviceBean>) new ArrayList((List<ComplexDeviceBean>) filterGroup.getNeedDeleteDevices()));
            return;
        }
        getParent().process(this.filterGroups);
    }

    private void processGroupDevices(ArrayList<FilterGroup> arrayList, FilterGroup filterGroup, ArrayList<ComplexDeviceBean> arrayList2) {
        if (null != arrayList2 && arrayList2.size() > 0) {
            deleteDevicesFromGroup(arrayList, filterGroup, arrayList2);
            return;
        }
        arrayList.remove(filterGroup);
        processGroups(arrayList);
    }

    /**
     * Lets the anonymous callback re-enter the private delete step.
     */
    static /* synthetic */ void runDeleteDevices(ZigbeeGroupDeviceRemoveTask zigbeeGroupDeviceRemoveTask, ArrayList arrayList, FilterGroup filterGroup, ArrayList arrayList2) {
        zigbeeGroupDeviceRemoveTask.deleteDevicesFromGroup(arrayList, filterGroup, arrayList2);
    }

    private void deleteDevicesFromGroup(ArrayList<FilterGroup> arrayList, FilterGroup filterGroup, ArrayList<ComplexDeviceBean> arrayList2) {
        if (!(null == arrayList2 || arrayList2.size() <= 0)) {
            // Without a group instance the group is skipped, and its devices are recorded neither
            // as removed nor as failed.
            ITuyaZigbeeGroup newZigbeeGroupInstance = devicePlugin.newZigbeeGroupInstance(filterGroup.getCanBeAddedGroup().getId());
            if (newZigbeeGroupInstance == null) {
                arrayList.remove(filterGroup);
                processGroups(arrayList);
            } else {
                // One request covers all pending devices. The first device's mesh id is used for
                // the whole batch, and the target group's local id identifies the group.
                newZigbeeGroupInstance.delDeviceToGroup(arrayList2.get(0).getMeshId(), extractDevIds(arrayList2), filterGroup.getCanBeAddedGroup().getLocalId(), new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                    public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean) {
                        if (zigbeeGroupCreateResultBean == null) {
                            ZigbeeGroupDeviceRemoveTask.this.transferListener.onError("add zigbee device to group error.", "");
                            return;
                        } else if (null != zigbeeGroupCreateResultBean.getSuccess()) {
                            List<String> success = zigbeeGroupCreateResultBean.getSuccess();
                            Iterator it = arrayList2.iterator();
                            while (it.hasNext()) {
                                ComplexDeviceBean complexDeviceBean = (ComplexDeviceBean) it.next();
                                // A device counts as removed only if its id appears in the success
                                // list. For example, pending [a, b] with success [a] records a as
                                // removed and b as failed.
                                if (success.contains(complexDeviceBean.getDevId())) {
                                    filterGroup.addRemoveSucessDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                                } else {
                                    filterGroup.addRemoveErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                                }
                            }
                        } else {
                            // With no success list, every pending device is recorded as failed.
                            for (ComplexDeviceBean next : arrayList2) {
                                filterGroup.addRemoveErrorDevice(filterGroup.getCanBeAddedGroup().getId(), next);
                            }
                        }
                        // Clearing the list makes the next delete call find no pending devices,
                        // which drops this group and moves on to the next.
                        arrayList2.clear();
                        ZigbeeGroupDeviceRemoveTask.runDeleteDevices(ZigbeeGroupDeviceRemoveTask.this, arrayList, filterGroup, arrayList2);
                    }

                    public void onError(String str, String str2) {
                        Iterator it = arrayList2.iterator();
                        while (it.hasNext()) {
                            ComplexDeviceBean complexDeviceBean = (ComplexDeviceBean) it.next();
                            // Every device in the batch gets error type 70 and its own listener
                            // error report. The report passes the callback's two strings in
                            // reverse order.
                            complexDeviceBean.setErrorType(70);
                            filterGroup.addRemoveErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                            ZigbeeGroupDeviceRemoveTask.this.transferListener.bindDeviceToGroupByLocalError(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean.getDevId(), str2, str);
                        }
                        arrayList2.clear();
                        ZigbeeGroupDeviceRemoveTask.runDeleteDevices(ZigbeeGroupDeviceRemoveTask.this, arrayList, filterGroup, arrayList2);
                    }
                });
                return;
            }
            return;
        }
        // Reached once the pending list is empty, normally after a callback has cleared it.
        arrayList.remove(filterGroup);
        processGroups(arrayList);
    }

    @Override
    public void doExecute() {
    }
}
