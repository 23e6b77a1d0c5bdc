// Stand-in for the platform SDK's scene plugin (ITuyaScenePlugin): serves the SDK's own scene classes that the app's start hands in.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaLightingExecuteManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;

import java.util.function.Function;

/** The app's start registers it with the com.tuya.sdk.scene classes (TuyaLightingScene, -SceneManager, -ExecuteManager). */
public class TuyaScenePluginStandIn implements ITuyaScenePlugin {
    private final Function<String, ITuyaLightingScene> scenes;
    private final ITuyaLightingSceneManager manager;
    private final ITuyaLightingExecuteManager executor;

    public TuyaScenePluginStandIn(Function<String, ITuyaLightingScene> scenes, ITuyaLightingSceneManager manager,
                                  ITuyaLightingExecuteManager executor) {
        this.scenes = scenes;
        this.manager = manager;
        this.executor = executor;
    }

    @Override
    public ITuyaLightingScene newLightingScene(String sceneId) {
        return scenes.apply(sceneId);
    }

    @Override
    public ITuyaLightingSceneManager getLightingSceneManager() {
        return manager;
    }

    @Override
    public ITuyaLightingExecuteManager getExecuteManager() {
        return executor;
    }
}
