/*
 * Holds IDeviceGroupJoinListener registrations. fireDevGroupJoin takes the same group id and
 * device ids that onJoinGroupSuccess receives.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;

import java.util.List;

public interface IGroupManager {
    void registerGroupJoinListener(IDeviceGroupJoinListener listener);

    void unRegisterGroupJoinListener(IDeviceGroupJoinListener listener);

    void removeAllGroupJoinListener();

    /**
     * Filters mesh devices for a gateway, using a raw, untyped ResultListener.
     */
    void filterMeshDevices(long gid, long gatewayId, List<String> devIds, Business.ResultListener listener);

    void fireDevGroupJoin(long groupId, String[] devIds);
}
