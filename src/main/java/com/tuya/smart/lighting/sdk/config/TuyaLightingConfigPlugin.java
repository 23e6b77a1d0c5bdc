/*
 * Provides lighting region services as a component service. getRegionManager returns the object
 * from RegionManager.getInstance, while newRegionInstance builds a new region object for a given
 * code. init and dependencies are empty.
 */
package com.tuya.smart.lighting.sdk.config;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.LightingRegionImpl;
import com.tuya.sdk.lighting_sdk.RegionManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingConfigPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingRegion;
import com.tuya.smart.lighting.sdk.api.ILightingRegionManager;

@TuyaComponentsService
public class TuyaLightingConfigPlugin extends AbstractComponentService implements ITuyaLightingConfigPlugin {
    @Override
    public void init(Application app) {
    }

    @Override
    public void dependencies() {

    }

    @Override
    public ILightingRegionManager getRegionManager() {
        return RegionManager.getInstance();
    }

    public ILightingRegion newRegionInstance(String code) {
        // Each call returns a new region object tied to the code passed in, which is handed on
        // unchanged.
        return new LightingRegionImpl(code);
    }

}
