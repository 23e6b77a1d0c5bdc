/*
 * Removes the devices of one or more filter groups from every mesh group each device has joined,
 * one network call at a time, and records each outcome on its filter group. startTransfer copies
 * the incoming list and walks it as a queue. The head filter group's devices are copied into a
 * second queue, and each device's joined groups into a third. Each removeDevice callback records a
 * result, pops the finished mesh group and recurses, so the next call starts only after the
 * previous one answers. When all queues drain, or a mesh group instance cannot be made, the stored
 * full list goes to the parent task.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceRemoveTask extends GroupTransferTask {
    public final ITuyaBlueMeshPlugin blueMeshPlugin;
    /**
     * Chooses which device list is walked: 0 uses each filter group's devices, and any other value
     * uses its need-delete devices. The constructor without this argument leaves it at 0.
     */
    public int deviceSource = 0;

    public GroupDeviceRemoveTask(long groupId, long areaId, List filterGroups, DefaultDeviceTransferListener listener) {
        super(groupId, areaId, filterGroups, listener);
        blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
    }

    public GroupDeviceRemoveTask(long groupId, long areaId, List<String> devices, int deviceSource, DefaultDeviceTransferListener listener) {
        super(groupId, areaId, devices, listener);
        this.deviceSource = deviceSource;
        LightingLoggerHelper.params(logParams, "deviceSource", deviceSource);
        blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
    }

    @Override
    public int process(Object groups) {
        // Unchecked cast: an argument that is not a List throws ClassCastException here, while
        // elements of another type fail later, when they are read as FilterGroup.
        return startTransfer((List<FilterGroup>) groups);
    }

    @Override
    public void doExecute() {

    }

    /**
     * Returns 2 when there is nothing to do, after the parent has already been handed the groups
     * synchronously. Returns 0 once the asynchronous walk has started; completion is reported
     * later through the parent.
     */
    public int startTransfer(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        transferListener.onTransferStateChanged(30);
        // Kept whole so the parent later receives the full list, while the walk consumes only the
        // copy made below.
        this.filterGroups = filterGroups;
        if (filterGroups != null && filterGroups.size() > 0) {
            cacheGroups(filterGroups);
            ArrayList<FilterGroup> groupList = new ArrayList<>(filterGroups);
            if (deviceSource == 0) {
                processDevices(groupList);
            } else {
                processNeedDeleteDevices(groupList);
            }
        } else {
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(filterGroups);
            return 2;
        }
        return 0;
    }

    /**
     * Takes the head filter group; a null group or one with no devices is dropped and the next is
     * tried. The device list is copied so that removing finished devices leaves the filter group's
     * own list untouched.
     */
    private void processDevices(ArrayList<FilterGroup> filterGroups) {
        if (filterGroups != null && filterGroups.size() > 0) {
            FilterGroup filterGroup = filterGroups.get(0);
            if (filterGroup == null || filterGroup.getDevices() == null || filterGroup.getDevices().size() == 0) {
                filterGroups.remove(filterGroup);
                processDevices(filterGroups);
                return;
            }
            List<ComplexDeviceBean> deviceBeans = filterGroup.getDevices();
            processGroupDevices(filterGroups, filterGroup, new ArrayList<>(deviceBeans));
        } else {
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(this.filterGroups);
        }
    }


    private void processNeedDeleteDevices(ArrayList<FilterGroup> filterGroups) {

        if (filterGroups != null && filterGroups.size() > 0) {
            FilterGroup filterGroup = filterGroups.get(0);
            if (filterGroup == null || filterGroup.getNeedDeleteDevices() == null || filterGroup.getNeedDeleteDevices().size() == 0) {
                filterGroups.remove(filterGroup);
                processNeedDeleteDevices(filterGroups);
                return;
            }
            List<ComplexDeviceBean> deviceBeans = filterGroup.getNeedDeleteDevices();
            processGroupDevices(filterGroups, filterGroup, new ArrayList<>(deviceBeans));
        } else {
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(this.filterGroups);
        }
    }

    /**
     * Handles one device per call. When the device queue is empty, the filter group is dropped and
     * control returns to whichever walker matches deviceSource.
     */
    private void processGroupDevices(ArrayList<FilterGroup> filterGroups, FilterGroup filterGroup, ArrayList<ComplexDeviceBean> deviceBeans) {
        if (deviceBeans == null || deviceBeans.size() == 0) {
            filterGroups.remove(filterGroup);
            if (deviceSource == 0) {
                processDevices(filterGroups);
            } else {
                processNeedDeleteDevices(filterGroups);
            }
            return;
        }
        ComplexDeviceBean deviceBean = deviceBeans.get(0);
        if (deviceBean.getJoinedGroups() == null || deviceBean.getJoinedGroups().size() == 0) {
            // a device in no group counts as removed
            recordResult(true, filterGroup, 0, deviceBean);
            deviceBeans.remove(deviceBean);
            processGroupDevices(filterGroups, filterGroup, deviceBeans);
        } else {
            ArrayList<GroupBean> filterGroupsTem = new ArrayList<>(deviceBean.getJoinedGroups());
            removeDeviceFromGroup(filterGroups, filterGroup, deviceBean, filterGroupsTem, deviceBeans);
        }
    }

    /**
     * Removes the device from the head mesh group, and each callback pops that group and re-enters
     * here. For a device in groups [A, B]: A fails and is filed as an error under A, leaving [B].
     * B then succeeds and is filed under B. The empty queue drops the device and moves on to the
     * next one.
     */
    private void removeDeviceFromGroup(ArrayList<FilterGroup> filterGroups, FilterGroup filterGroup, ComplexDeviceBean device, ArrayList<GroupBean> groupBeans, ArrayList<ComplexDeviceBean> deviceBeans) {
        if (device == null || groupBeans.size() <= 0) {
            deviceBeans.remove(device);
            processGroupDevices(filterGroups, filterGroup, deviceBeans);
        } else {
            GroupBean groupBean = groupBeans.get(0);
            ITuyaBlueMeshGroup iTuyaBlueMeshGroup = blueMeshPlugin.newSigMeshGroupInstance(groupBean.getId());

            // A missing group instance ends the whole walk at once: the remaining groups and
            // devices are skipped, and the parent gets the full list.
            if (iTuyaBlueMeshGroup == null) {
                logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                getParent().process(this.filterGroups);
                return;
            }
            iTuyaBlueMeshGroup.removeDevice(device.getDevId(), new IResultCallback() {
                @Override
                public void onError(String code, String message) {
                    errorMsgs.add(code + "  " + message);
                    // Code 13015 gives the device error type 45; every other code gives 40.
                    if (TextUtils.equals(code, "13015")) {
                        device.setErrorType(45);
                    } else {
                        device.setErrorType(40);
                    }
                    recordResult(false, filterGroup, groupBean.getId(), device);
                    groupBeans.remove(groupBean);
                    removeDeviceFromGroup(filterGroups, filterGroup, device, groupBeans, deviceBeans);
                }

                @Override
                public void onSuccess() {
                    recordResult(true, filterGroup, groupBean.getId(), device);
                    groupBeans.remove(groupBean);
                    removeDeviceFromGroup(filterGroups, filterGroup, device, groupBeans, deviceBeans);
                }
            });
        }
    }

    /**
     * Results are filed per mesh group id, and id 0 is used for a device that joined no group. A
     * null filter group records nothing.
     */
    private void recordResult(boolean result, FilterGroup filterGroup, long id, ComplexDeviceBean deviceBean) {
        if (filterGroup == null) return;
        if (result) {
            filterGroup.addRemoveSucessDevice(id, deviceBean);
        } else {
            filterGroup.addRemoveErrorDevice(id, deviceBean);
        }
    }
}
