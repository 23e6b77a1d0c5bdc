/*
 * Registers a component service whose only working method returns the lighting combo object; init
 * and dependencies are empty, so that getter needs no prior setup.
 */
package com.tuya.smart.lighting.sdk.combo;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.LightingComboManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ILightingComboPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingCombo;

@TuyaComponentsService
public class TuyaLightingComboPlugin extends AbstractComponentService implements ILightingComboPlugin {
    @Override
    public void init(Application app) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public ILightingCombo getLightingComboInstance() {
        // Each call goes through the manager's getInstance accessor instead of creating a new
        // combo object.
        return LightingComboManager.getInstance();
    }
}
