/*
 * A plugin contract returning the region manager, served by TuyaLightingConfigPlugin.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingRegionManager;

public interface ITuyaLightingConfigPlugin {
    ILightingRegionManager getRegionManager();
}
