/*
 * Acts as a component service that hands out lighting area objects. The area cache and the
 * relation manager come from their own shared instances. The area cache dispose manager is fetched
 * from the home plugin through the plugin manager. Initialisation, teardown and dependency setup
 * do nothing.
 */
package com.tuya.smart.lighting.sdk.plugin;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.lighting_sdk.AreaCacheImpl;
import com.tuya.sdk.lighting_sdk.AreaRelationManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.lighting.sdk.api.ITuyaAreaCache;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

@TuyaComponentsService
public class LightingPlugin extends AbstractComponentService implements ILightingPlugin {

    @Override
    public void init(Application context) {
    }

    public void onDestroy() {

    }

    @Override
    public void dependencies() {
        // Config the dependencies.
    }

    @Override
    public ITuyaAreaCache getAreaCacheInstance() {
        return AreaCacheImpl.getInstance();
    }

    @Override
    public ITuyaLightingAreaCacheDisposeManager getAreaDisposeInstance() {
        // The home plugin is looked up on every call, so its service must already be registered;
        // this class declares no dependency on it.
        return PluginManager.service(ITuyaHomePlugin.class).getAreaCacheDisposeManager();
    }

    @Override
    public IAreaReleationManager getAreaReleationManagerInstance() {
        return AreaRelationManager.getInstance();
    }
}
