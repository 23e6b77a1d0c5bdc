/*
 * Static entry points to the area features. Each method looks up the ILightingAreaPlugin service
 * through PluginManager when it is called and hands back an object that the plugin supplies.
 * Nothing is cached or shared between calls, so every call repeats the lookup. Every method
 * returns null when no such plugin is registered, so callers must check for null before use.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingAreaManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingLocalMeshManager;

public class TuyaCommercialLightingArea {
    /**
     * 获取区域观察者管理类对象
     *
     * @return
     */
    public static ILightingAreaObserverManager getAreaObserverManager() {
        ILightingAreaPlugin areaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        // A missing plugin gives null here instead of an exception, and that null goes straight
        // back to the caller.
        if (areaPlugin == null) return null;
        return areaPlugin.getAreaObserverManager();
    }

    /**
     * 获取区域管理类对象
     *
     * @return
     */
    public static ILightingAreaManager getLightingAreaManager() {
        ILightingAreaPlugin areaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        if (areaPlugin == null) return null;
        return areaPlugin.getAreaManager();
    }

    /**
     * 获取区域本地发现类对象
     *
     * @return
     */
    public static ILightingLocalMeshManager getLightingLocalMeshManager() {
        ILightingAreaPlugin areaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        if (areaPlugin == null) return null;
        return areaPlugin.getLightingLocalMeshManager();
    }

    /**
     * 创建区域实例
     * areaId 区域id
     * parentAreaId 上级区域id
     */
    public static ILightingArea newAreaInstance(long areaId, long parentAreaId) {
        ILightingAreaPlugin areaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        if (areaPlugin == null) return null;
        // Both ids go to the plugin unchanged. Their values are not checked here, so zero or
        // negative ids reach the plugin as given.
        return areaPlugin.newAreaInstance(areaId, parentAreaId);
    }
}
