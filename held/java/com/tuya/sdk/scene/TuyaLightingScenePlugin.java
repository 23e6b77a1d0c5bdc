package com.tuya.sdk.scene;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.scene.presenter.TuyaLightingExecuteManager;
import com.tuya.sdk.scene.presenter.TuyaLightingScene;
import com.tuya.sdk.scene.presenter.TuyaLightingSceneManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.home.sdk.api.ITuyaLightingExecuteManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

/**
 * Serves the lighting scenes: one scene by rule id, the scene manager and the executor.
 */
@TuyaComponentsService
public class TuyaLightingScenePlugin extends AbstractComponentService implements ITuyaScenePlugin {

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public ITuyaLightingScene newLightingScene(String ruleId) {
        return new TuyaLightingScene(ruleId);
    }

    @Override
    public ITuyaLightingSceneManager getLightingSceneManager() {
        return TuyaLightingSceneManager.getInstance();
    }

    @Override
    public ITuyaLightingExecuteManager getExecuteManager() {
        return TuyaLightingExecuteManager.getInstance();
    }
}
