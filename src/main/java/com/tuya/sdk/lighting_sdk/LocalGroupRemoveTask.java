/*
 * A step in a group transfer chain that records devices as removed from their target groups only
 * in memory, with no device or network call. Given a list of filter groups, it marks each valid
 * group's delete list as removed. It then caches the groups and passes the same list on to the
 * parent task.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.ArrayList;
import java.util.List;

public class LocalGroupRemoveTask extends GroupTransferTask {
    public LocalGroupRemoveTask(long j, long j2, List list, DefaultDeviceTransferListener iDeviceTransferListener) {
        super(j, j2, list, iDeviceTransferListener);
    }

    public int startLocalRemoval(List<FilterGroup> list) {
        this.filterGroups = list;
        if (null == list || list.size() <= 0) {
            // Returns 2 when there is nothing to do; the parent is not called in that case.
            return 2;
        }
        // A copy is consumed so that the original list stays whole for caching and for the parent.
        removeGroups(new ArrayList(list));
        return 0;
    }

    @Override
    public int process(Object obj) {
        return startLocalRemoval((List) obj);
    }

    // Marks each group's devices as removed; once none are left, hands the groups on to the parent task.
    private void removeGroups(ArrayList<FilterGroup> arrayList) {
        if (arrayList.size() <= 0) {
            cacheGroups(this.filterGroups);
            // A parent must be set here. Recursion depth grows by one for each group.
            getParent().process(this.filterGroups);
            return;
        }
        FilterGroup filterGroup = (FilterGroup) arrayList.get(0);
        // Groups that are null, have no devices to delete, or have no target group are skipped
        // without changes.
        if (filterGroup == null || filterGroup.getNeedDeleteDevices() == null || filterGroup.getNeedDeleteDevices().size() <= 0 || filterGroup.getCanBeAddedGroup() == null) {
            arrayList.remove(filterGroup);
            removeGroups(arrayList);
            return;
        }
        markGroupDevicesRemoved(filterGroup);
        arrayList.remove(filterGroup);
        removeGroups(arrayList);
    }

    private void markGroupDevicesRemoved(FilterGroup filterGroup) {
        if (filterGroup != null && filterGroup.getCanBeAddedGroup() != null) {
            filterGroup.addRemoveSucessDevices(filterGroup.getCanBeAddedGroup().getId(), filterGroup.getNeedDeleteDevices());
        }
    }

    @Override
    public void doExecute() {
    }
}
