/*
 * Keeps the listeners that want to hear when devices join a group, and passes mesh-filter requests
 * on to LightingApi. Callers register and unregister listeners, and fireDevGroupJoin hands a group
 * id and its device ids to each registered listener in registration order.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.api.IDeviceGroupJoinListener;
import com.tuya.smart.lighting.sdk.api.IGroupManager;

import java.util.ArrayList;
import java.util.List;

public class GroupManager implements IGroupManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static final GroupManager instance = new GroupManager();
    public final List<IDeviceGroupJoinListener> joinListeners = new ArrayList<>();
    public final LightingApi meshFilter = new LightingApi();

    public static GroupManager getInstance() {
        return instance;
    }

    @Override
    public void registerGroupJoinListener(IDeviceGroupJoinListener listener) {

        if (listener != null) {
            // A listener that is already registered is not added again, so it is notified only
            // once per join.
            if (!joinListeners.contains(listener)) {
                joinListeners.add(listener);
            }
        }
    }

    @Override
    public void unRegisterGroupJoinListener(IDeviceGroupJoinListener listener) {
        if (listener != null) {
            joinListeners.remove(listener);
        }
    }

    @Override
    public void removeAllGroupJoinListener() {
        joinListeners.clear();
    }

    @Override
    public void filterMeshDevices(long deviceCount, long gatewayId, List<String> devIds,
                                  Business.ResultListener listener) {
        // The arguments go to LightingApi unchanged, and the result arrives only through the given
        // listener.
        meshFilter.getMeshFilterGroups(deviceCount, gatewayId, devIds, listener);
    }

    @Override
    public void fireDevGroupJoin(long groupId, String[] devIds) {

        if (joinListeners.size() > 0) {

            // Iterating a copy lets a listener unregister itself inside onJoinGroupSuccess without
            // a ConcurrentModificationException.
            for (IDeviceGroupJoinListener joinListener : new ArrayList<>(joinListeners)) {
                joinListener.onJoinGroupSuccess(groupId, devIds);
            }
        }
    }
}
