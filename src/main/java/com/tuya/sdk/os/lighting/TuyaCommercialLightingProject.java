/*
 * Static accessors for lighting projects, backed by ITuyaLightingProjectPlugin: a project manager,
 * a project config object, and a project object for a given mesh id. Every call resolves the
 * plugin through PluginManager again and returns null if it is not registered, so callers must
 * handle null from each method.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;

public class TuyaCommercialLightingProject {
    /**
     * 获取项目管理对象
     *
     * @return
     */
    public static ILightingProjectManager getLightingProjectManager(){
        ITuyaLightingProjectPlugin projectPlugin =   PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (projectPlugin == null) return null;
        return projectPlugin.getProjectManager();
    }


    /**
     * 创建项目实例
     * @param meshId 通过 mesh 的 id 创建一个项目实例
     */
    public static ILightingProject newProjectInstance(long meshId){
        ITuyaLightingProjectPlugin projectPlugin =   PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (projectPlugin == null) return null;
        // meshId is a long here, unlike the String meshId taken by newGroupPackInstance in the
        // group pack accessors.
        return projectPlugin.newProjectInstance(meshId);
    }

    /**
     * 获取项目管理配置项对象
     *
     * @return
     */
    public static ILightingProjectConfig getProjectConfig(){
        ITuyaLightingProjectPlugin projectPlugin =   PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (projectPlugin == null) return null;
        return projectPlugin.getProjectConfig();
    }

}
