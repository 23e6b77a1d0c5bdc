/*
 * Static accessors for lighting groups and group packs, all served by
 * ITuyaLightingGroupPackPlugin. Two methods return managers from the plugin. The other two take
 * identifiers and ask the plugin for an object tied to them: a dps manager for a group pack id
 * with its bean, and a group pack for an id and a mesh id. Each method repeats the PluginManager
 * lookup and returns null when the plugin is not registered.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGroupManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

public class TuyaCommercialLightingGroupPack {
    /**
     * 获取组管理类对象
     *
     * @return
     */
    public static ILightingGroupManager getGroupManager() {
        ITuyaLightingGroupPackPlugin sPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (sPlugin == null) return null;
        ILightingGroupManager lightingGroupManager = sPlugin.getGroupManager();
        return lightingGroupManager;
    }

    /**
     * 获取组套管理类对象
     *
     * @return
     */
    public static ILightingGroupPackManager getGroupPackManager() {
        ITuyaLightingGroupPackPlugin groupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (groupPackPlugin == null) return null;
        return groupPackPlugin.getGroupPackManager();
    }

    /**
     * 组套dps业务类对象
     *
     * @param groupPackId
     * @param groupPackBean
     * @return
     */
    public static ILightingGroupPackDpsManager newGroupPackDpsManager(long groupPackId, GroupPackBean groupPackBean) {
        ITuyaLightingGroupPackPlugin tuyaLightingGroupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (tuyaLightingGroupPackPlugin == null) return null;

        // The id and the bean are passed through unchanged. Nothing here checks that groupPackBean
        // is non-null or that it matches groupPackId.
        ILightingGroupPackDpsManager lightingGroupPackDpsManager = tuyaLightingGroupPackPlugin.newGroupPackDpsManager(groupPackId,groupPackBean);
        return lightingGroupPackDpsManager;
    }

    /**
     * 新建组套实例
     * groupPackId 组套id
     * meshId meshId
     */
    public static ILightingGroupPack newGroupPackInstance(long groupPackId, String meshId) {
        ITuyaLightingGroupPackPlugin groupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (groupPackPlugin == null) return null;
        // meshId is a String here, while newProjectInstance in the project accessors takes a long
        // meshId, so convert as needed when linking the two.
        return groupPackPlugin.newGroupPackInstance(groupPackId, meshId);
    }
}
