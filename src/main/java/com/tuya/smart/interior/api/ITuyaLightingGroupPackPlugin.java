/*
 * A plugin contract for area modules, pack and group managers, and per-pack objects;
 * TuyaLightingGroupPackPlugin serves it.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingGroupManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;

/**
 * The group service: area dp push, group packs, groups and pack light control.
 */
public interface ITuyaLightingGroupPackPlugin {
    ITuyaAreaModule newAreaModuleInstance();

    ILightingGroupPackManager getGroupPackManager();

    ILightingGroupManager getGroupManager();

    /**
     * Pack instances take a project id with a pack id, while dps managers take a project id with
     * the whole pack bean.
     */
    ILightingGroupPack newGroupPackInstance(long projectId, String groupPackId);

    ILightingGroupPackDpsManager newGroupPackDpsManager(long projectId, GroupPackBean bean);
}
