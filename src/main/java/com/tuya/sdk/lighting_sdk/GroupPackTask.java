/*
 * A group transfer task that carries a group pack and device ids, and can push a pack up to every
 * ancestor task that is also a pack task.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.List;

public abstract class GroupPackTask<T> extends GroupTransferTask<T> {
    public List<String> deviceIds;
    public GroupPackBeanExt groupPack;
    public String groupKey;

    public GroupPackTask(long j, long j2, List<String> list, DefaultDeviceTransferListener iDeviceTransferListener) {
        super(j, j2, list, iDeviceTransferListener);
    }

    public GroupPackTask(long j, long j2, List<String> list, List<String> list2, DefaultDeviceTransferListener iDeviceTransferListener) {
        super(j, j2, list, iDeviceTransferListener);
        // Only this constructor sets the device ids; the other constructor leaves them null.
        this.deviceIds = list2;
    }

    public void propagateGroupPack(GroupPackBeanExt groupPackBeanExt) {
        // The walk starts at the parent, so this task's own pack is not changed. Ancestors that
        // are not pack tasks are passed over, and the walk continues above them.
        for (GroupTransferTask parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof GroupPackTask) {
                ((GroupPackTask) parent).setGroupPack(groupPackBeanExt);
            }
        }
    }

    public void setGroupPack(GroupPackBeanExt groupPackBeanExt) {
        this.groupPack = groupPackBeanExt;
    }

    public GroupPackBeanExt getGroupPack() {
        return this.groupPack;
    }
}
