/*
 * A plugin that PluginManager serves under ITuyaLightingUserPlugin. It does no setup, declares no
 * dependencies and returns the user object and the user-info observer from their getInstance
 * methods, so it creates neither.
 */
package com.tuya.sdk.lighting_sdk;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.user.observer.LightingUserInfoObserver;

/**
 * Serves the lighting user (account, permissions, plan) to the SDK facade and the screens.
 */
@TuyaComponentsService
public class TuyaLightingUserPlugin extends AbstractComponentService implements ITuyaLightingUserPlugin {
    /**
     * Empty, so registering this plugin has no side effects.
     */
    @Override
    public void init(Application app) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public ILightingUser getUserInstance() {
        return LightingUserImpl.getInstance();
    }

    @Override
    public LightingUserInfoObserver getUserInfoManager() {
        return LightingUserInfoObserver.getInstance();
    }
}
