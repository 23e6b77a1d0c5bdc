/*
 * Exposes the lighting area services as one component service. The area manager and the area
 * observer manager come from the getInstance accessors of two different classes. The local mesh
 * manager and each area object are built new on every call. Because init and dependencies are
 * empty, the getters need no setup call first.
 */
package com.tuya.smart.lighting.sdk.area;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.LightingAreaImpl;
import com.tuya.sdk.lighting_sdk.LightingAreaManager;
import com.tuya.sdk.lighting_sdk.LightingAreaManager3;
import com.tuya.sdk.lighting_sdk.LightingLocalMeshManagerImpl;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingAreaManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingLocalMeshManager;

@TuyaComponentsService
public class TuyaLightingAreaPlugin extends AbstractComponentService implements ILightingAreaPlugin {
    @Override
    public void init(Application app) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public ILightingAreaManager getAreaManager() {
        return LightingAreaManager3.getInstance();
    }

    @Override
    public ILightingAreaObserverManager getAreaObserverManager() {
        return LightingAreaManager.getInstance();
    }

    @Override
    public ILightingLocalMeshManager getLightingLocalMeshManager() {
        // A new local mesh manager is created on each call, so a caller that wants to keep its
        // state must hold on to the returned object.
        return new LightingLocalMeshManagerImpl();
    }

    @Override
    public ILightingArea newAreaInstance(long areaID, long homeID) {
        // The area object is bound to both the area ID and the home ID given here, in that order.
        return new LightingAreaImpl(areaID, homeID);
    }


}
