/*
 * A plugin contract for the area cache, its dispose manager and the area relation manager;
 * LightingApplication registers LightingPlugin under it.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.lighting.sdk.api.ITuyaAreaCache;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

/**
 * The lighting area caches.
 */
public interface ILightingPlugin {
    ITuyaAreaCache getAreaCacheInstance();

    ITuyaLightingAreaCacheDisposeManager getAreaDisposeInstance();

    IAreaReleationManager getAreaReleationManagerInstance();
}
