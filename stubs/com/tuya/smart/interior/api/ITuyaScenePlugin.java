// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaScenePlugin: the plugin that serves scenes, the scene manager and the scene runner
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaLightingExecuteManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;

public interface ITuyaScenePlugin {
    ITuyaLightingScene newLightingScene(String sceneId);

    ITuyaLightingSceneManager getLightingSceneManager();

    ITuyaLightingExecuteManager getExecuteManager();
}
