/*
 * Collects the devices of one group operation and sorts its results into buckets. It holds the
 * input devices, a group they can be added to, devices to delete, and device ids moved to a new
 * area. It also holds four maps from group id to devices: bind success, bind error, remove success
 * and remove error. The add methods fill these maps through the shared add helper, so each map
 * stays null until its first entry and its getter may return null until then.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterGroup {
    private List<ComplexDeviceBean> devices;
    private GroupBean canBeAddedGroup;
    private List<ComplexDeviceBean> needDeleteDevices;
    private Map<Long, List<ComplexDeviceBean>> bindSuccessDeviceBeans;
    private Map<Long, List<ComplexDeviceBean>> bindErrorDeviceBeans;
    private Map<Long, List<ComplexDeviceBean>> removeSuccessDeviceBeans;
    private Map<Long, List<ComplexDeviceBean>> removeErrorDeviceBeans;
    private List<String> transfer2NewAreaDevIds;

    public List<ComplexDeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<ComplexDeviceBean> devices) {
        this.devices = devices;
    }

    public GroupBean getCanBeAddedGroup() {
        return canBeAddedGroup;
    }

    public void setCanBeAddedGroup(GroupBean canBeAddedGroup) {
        this.canBeAddedGroup = canBeAddedGroup;
    }

    public List<ComplexDeviceBean> getNeedDeleteDevices() {
        return needDeleteDevices;
    }

    public void setNeedDeleteDevices(List<ComplexDeviceBean> needDeleteDevices) {
        this.needDeleteDevices = needDeleteDevices;
    }

    public Map<Long, List<ComplexDeviceBean>> getBindSuccessDeviceBeans() {
        return bindSuccessDeviceBeans;
    }

    public void setBindSuccessDeviceBeans(Map<Long, List<ComplexDeviceBean>> bindSuccessDeviceBeans) {
        this.bindSuccessDeviceBeans = bindSuccessDeviceBeans;
    }

    public Map<Long, List<ComplexDeviceBean>> getBindErrorDeviceBeans() {
        return bindErrorDeviceBeans;
    }

    public void setBindErrorDeviceBeans(Map<Long, List<ComplexDeviceBean>> bindErrorDeviceBeans) {
        this.bindErrorDeviceBeans = bindErrorDeviceBeans;
    }

    public Map<Long, List<ComplexDeviceBean>> getRemoveSuccessDeviceBeans() {
        return removeSuccessDeviceBeans;
    }

    public void setRemoveSuccessDeviceBeans(Map<Long, List<ComplexDeviceBean>> removeSuccessDeviceBeans) {
        this.removeSuccessDeviceBeans = removeSuccessDeviceBeans;
    }

    public Map<Long, List<ComplexDeviceBean>> getRemoveErrorDeviceBeans() {
        return removeErrorDeviceBeans;
    }

    public void setRemoveErrorDeviceBeans(Map<Long, List<ComplexDeviceBean>> removeErrorDeviceBeans) {
        this.removeErrorDeviceBeans = removeErrorDeviceBeans;
    }

    public List<String> getTransfer2NewAreaDevIds() {
        return transfer2NewAreaDevIds;
    }

    public void setTransfer2NewAreaDevIds(List<String> transfer2NewAreaDevIds) {
        this.transfer2NewAreaDevIds = transfer2NewAreaDevIds;
    }

    /**
     * Creates the map and the group's list on first use, then appends to that list. It returns the
     * map because a null map is replaced by a new one, which is why every caller assigns the
     * result back to its field. Example: add(null, 7, [a]) gives {7: [a]}, and a later add on that
     * map with (7, [b]) gives {7: [a, b]}. Duplicates are kept, and a null devices list makes
     * addAll throw NullPointerException.
     */
    private static Map<Long, List<ComplexDeviceBean>> add(Map<Long, List<ComplexDeviceBean>> map, long groupId, List<ComplexDeviceBean> devices) {
        if (map == null) {
            map = new HashMap<>();
        }
        List<ComplexDeviceBean> list = map.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(groupId, list);
        }
        list.addAll(devices);
        return map;
    }

    /**
     * Wraps one device in a new mutable list so that the single-device methods can reuse add; a
     * null device becomes a null element.
     */
    private static List<ComplexDeviceBean> one(ComplexDeviceBean device) {
        List<ComplexDeviceBean> list = new ArrayList<>();
        list.add(device);
        return list;
    }

    public void addBindSucessDevice(long groupId, ComplexDeviceBean device) {
        bindSuccessDeviceBeans = add(bindSuccessDeviceBeans, groupId, one(device));
    }

    public void addBindSucessDevice(long groupId, List<ComplexDeviceBean> devices) {
        // A null list is ignored here, whereas the single-device variants always add an element.
        if (devices != null) {
            bindSuccessDeviceBeans = add(bindSuccessDeviceBeans, groupId, devices);
        }
    }

    public void addBindErrorDevice(long groupId, ComplexDeviceBean device) {
        bindErrorDeviceBeans = add(bindErrorDeviceBeans, groupId, one(device));
    }

    public void addRemoveSucessDevice(long groupId, ComplexDeviceBean device) {
        removeSuccessDeviceBeans = add(removeSuccessDeviceBeans, groupId, one(device));
    }

    public void addRemoveSucessDevices(long groupId, List<ComplexDeviceBean> devices) {
        if (devices != null) {
            removeSuccessDeviceBeans = add(removeSuccessDeviceBeans, groupId, devices);
        }
    }

    public void addRemoveErrorDevice(long groupId, ComplexDeviceBean device) {
        removeErrorDeviceBeans = add(removeErrorDeviceBeans, groupId, one(device));
    }

    public void addTransfer2NewAreaDevIds(List<String> devIds) {
        // Created on the first call. devIds must not be null because addAll would throw, and ids
        // already present are added again.
        if (transfer2NewAreaDevIds == null) {
            transfer2NewAreaDevIds = new ArrayList<>();
        }
        transfer2NewAreaDevIds.addAll(devIds);
    }
}
