/*
 * Removes, group by group, the devices that each filter group marks for deletion from that group's
 * target mesh group, and then hands the full group list back to the parent task. Each removal is
 * asynchronous, and its callback drives the next step by recursion. The callback records success
 * or failure on the FilterGroup, drops the device from a working list and moves on, so only one
 * removal is pending at a time. The working group list is a copy, so pruning finished groups
 * leaves filterGroups, which the parent receives, unchanged.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceRemover extends GroupTransferTask {
    public final ITuyaBlueMeshPlugin blueMeshPlugin;

    public GroupDeviceRemover(long timeOut, long sleepTime, List devIds, DefaultDeviceTransferListener defaultDeviceTransferListener) {
        super(timeOut, sleepTime, devIds, defaultDeviceTransferListener);
        blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
    }

    /**
     * Returns 2 when there is nothing to remove, after passing the null or empty list straight to
     * the parent. Returns 0 when removal has started; the outcome reaches the parent later through
     * processGroups.
     */
    public int start(List<FilterGroup> mNewGroups) {
        filterGroups = mNewGroups;
        if (mNewGroups == null || mNewGroups.size() <= 0) {
            getParent().process(mNewGroups);
            return 2;
        } else {
            cacheGroups(mNewGroups);
            // The copy is consumed from the front as groups finish, while filterGroups keeps every
            // group for the parent.
            processGroups(new ArrayList<>(mNewGroups));
        }
        return 0;
    }

    @Override
    public int process(Object o) {
        return start((List<FilterGroup>) o);
    }

    @Override
    public void doExecute() {
    }

    private void processGroups(ArrayList<FilterGroup> pGroups) {
        if (pGroups == null || pGroups.size() <= 0) {
            /**
             * 所有分组处理完毕,交给上级任务
             */
            getParent().process(filterGroups);
            return;
        }
        FilterGroup group = pGroups.get(0);
        // Groups that are null, have no devices to delete or have no target group are skipped
        // without recording anything.
        if (group == null || group.getNeedDeleteDevices() == null || group.getNeedDeleteDevices().size() <= 0 || group.getCanBeAddedGroup() == null) {
            pGroups.remove(group);
            processGroups(pGroups);
        } else {
            List devices = group.getNeedDeleteDevices();
            // A working copy shrinks as each removal completes, so the group's own need-delete
            // list is never modified.
            ArrayList canMovedGroup = new ArrayList(devices);
            removeGroupDevices(pGroups, group, canMovedGroup);
        }
    }

    /*
     * 删除本组设备
     * */
    private void removeGroupDevices(final ArrayList<FilterGroup> pGroups, final FilterGroup group, final ArrayList<ComplexDeviceBean> devices) {
        if (devices == null || devices.size() <= 0) {
            //本分组已经移除完毕
            pGroups.remove(group);
            processGroups(pGroups);
            return;
        }
        removeDevice(pGroups, group, devices.get(0), devices);
    }

    /**
     * 删除设备
     *
     * @param device
     */
    private void removeDevice(final ArrayList<FilterGroup> pGroups, final FilterGroup group, final ComplexDeviceBean device, final ArrayList<ComplexDeviceBean> canMovedGroup) {
        if (canMovedGroup != null && canMovedGroup.size() > 0) {
            // The mesh group is looked up by the target group id. If no instance comes back, the
            // whole group is skipped and its devices are recorded neither as removed nor as
            // failed.
            ITuyaBlueMeshGroup blueGroup = blueMeshPlugin.newSigMeshGroupInstance(group.getCanBeAddedGroup().getId());
            if (blueGroup == null) {
                pGroups.remove(group);
                processGroups(pGroups);
                return;
            }
            blueGroup.removeDevice(device.getDevId(), new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // A failure is tagged with error type 40 and filed under the target group id.
                    // The loop then continues with the next device instead of stopping the group.
                    device.setErrorType(40);
                    group.addRemoveErrorDevice(group.getCanBeAddedGroup().getId(), device);
                    canMovedGroup.remove(device);
                    removeGroupDevices(pGroups, group, canMovedGroup);
                }

                @Override
                public void onSuccess() {
                    group.addRemoveSucessDevice(group.getCanBeAddedGroup().getId(), device);
                    canMovedGroup.remove(device);
                    removeGroupDevices(pGroups, group, canMovedGroup);
                }
            });
        } else {
            pGroups.remove(group);
            processGroups(pGroups);
        }

    }
}
