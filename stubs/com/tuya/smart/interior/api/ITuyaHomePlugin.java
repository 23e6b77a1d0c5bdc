// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaHomePlugin: the plugin that serves homes, the home data, the relation and area caches
package com.tuya.smart.interior.api;

import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

public interface ITuyaHomePlugin {
    ITuyaHomeDataManager getDataInstance();

    ITuyaHomeManager getHomeManagerInstance();

    ITuyaHome newHomeInstance(long homeId);

    TuyaHomeCache getHomeCache();

    IHomeCacheManager getRelationInstance();

    ITuyaLightingAreaCacheDisposeManager getAreaCacheDisposeManager();
}
