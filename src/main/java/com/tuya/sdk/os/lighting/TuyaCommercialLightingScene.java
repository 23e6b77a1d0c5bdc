/*
 * Static accessors for lighting scenes, all served by ITuyaScenePlugin: a scene object for a
 * project mesh id, a scene manager and an execute manager. Each looks the plugin up through
 * PluginManager on every call and returns null when it is not registered.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingExecuteManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

public class TuyaCommercialLightingScene {
    /*创建场景*/
    public static ITuyaLightingScene newScene(String projectMeshId){
        ITuyaScenePlugin iTuyaHomePlugin = (ITuyaScenePlugin)PluginManager.service(ITuyaScenePlugin.class);
        if (iTuyaHomePlugin == null) return null;
        // projectMeshId is passed to the plugin as given. A null or empty id is not checked here.
        ITuyaLightingScene scene = iTuyaHomePlugin.newLightingScene(projectMeshId);
        return scene;
    }

    /*获取场景管理类*/
    public static ITuyaLightingSceneManager getSceneManager(){
        ITuyaScenePlugin iTuyaHomePlugin = (ITuyaScenePlugin)PluginManager.service(ITuyaScenePlugin.class);
        if (iTuyaHomePlugin == null) return null;
        ITuyaLightingSceneManager manger = iTuyaHomePlugin.getLightingSceneManager();
        return manger;
    }

    public static ITuyaLightingExecuteManager getExecuteManager(){
        ITuyaScenePlugin iTuyaHomePlugin = (ITuyaScenePlugin)PluginManager.service(ITuyaScenePlugin.class);
        if (iTuyaHomePlugin == null) return null;
        // The execute manager comes from the same scene plugin as the scene manager, not from a
        // separate service.
        ITuyaLightingExecuteManager manger = iTuyaHomePlugin.getExecuteManager();
        return manger;
    }

}
