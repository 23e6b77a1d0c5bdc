// Stand-in for the platform SDK's com.tuya.smart.sdk.api.cache.ISmartCacheManager: the device/group/mesh relation cache
package com.tuya.smart.sdk.api.cache;

public interface ISmartCacheManager {
    void addDeviceIntoGroup(String groupId, String devId);

    void addGroupIntoMesh(String meshId, String groupId);
}
