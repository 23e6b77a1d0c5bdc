/*
 * Hands out the group-pack services of the lighting SDK as one component service. The area module,
 * the group-pack manager and the group manager come from getInstance accessors on each call. Group
 * packs and their Dps managers are instead built new for each request from the arguments given.
 * Because init and dependencies are empty, any getter can be called straight away.
 */
package com.tuya.smart.lighting.sdk.group.pack;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.GroupManagerImpl;
import com.tuya.sdk.lighting_sdk.GroupPackImpl;
import com.tuya.sdk.lighting_sdk.GroupPackManagerImpl;
import com.tuya.sdk.lighting_sdk.GroupPackDpsManager;
import com.tuya.sdk.lighting_sdk.TuyaAreaModule;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGroupManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;

@TuyaComponentsService
public class TuyaLightingGroupPackPlugin extends AbstractComponentService implements ITuyaLightingGroupPackPlugin {
    @Override
    public void init(Application app) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public ITuyaAreaModule newAreaModuleInstance() {
        // Despite the method name, this returns the object from the area module's getInstance
        // accessor rather than constructing one.
        return TuyaAreaModule.getInstance();
    }

    @Override
    public ILightingGroupPackManager getGroupPackManager() {
        return GroupPackManagerImpl.getInstance();
    }

    @Override
    public ILightingGroupManager getGroupManager() {
        return GroupManagerImpl.getInstance();
    }

    @Override
    public ILightingGroupPack newGroupPackInstance(long areaId, String sceneId) {
        // A group pack is identified here by a numeric area ID and a scene ID string.
        return new GroupPackImpl(areaId, sceneId);
    }

    @Override
    public ILightingGroupPackDpsManager newGroupPackDpsManager(long devId, GroupPackBean bean) {
        // Each call builds a separate Dps manager for the given device ID and group-pack bean.
        return new GroupPackDpsManager(devId, bean);
    }
}
