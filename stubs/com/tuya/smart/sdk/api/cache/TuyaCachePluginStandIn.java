// Stand-in for the platform SDK's cache plugin (ITuyaCachePlugin, ISmartCacheManager): group members and group meshes in the device stand-in.
package com.tuya.smart.sdk.api.cache;

import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.sdk.bean.GroupBean;

public class TuyaCachePluginStandIn implements ITuyaCachePlugin, ISmartCacheManager {
    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();

    @Override
    public ISmartCacheManager getCacheManager() {
        return this;
    }

    @Override
    public void addDeviceIntoGroup(String groupId, String devId) {
        store.editGroupMember(Long.parseLong(groupId), devId, true, null);
    }

    @Override
    public void addGroupIntoMesh(String meshId, String groupId) {
        GroupBean group = store.getGroupBean(Long.parseLong(groupId));
        if (group != null) {
            group.setMeshId(meshId);
            store.addGroup(group);
        }
    }
}
