/*
 * Acts as a component service that supplies project objects. Each call to newProjectInstance or
 * getProjectConfig builds a new object, while getProjectManager returns a shared instance. It
 * declares the home plugin as its only dependency, and init does nothing.
 */
package com.tuya.smart.lighting.sdk.project;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.LightingProjectConfig;
import com.tuya.sdk.lighting_sdk.LightingProjectImpl;
import com.tuya.sdk.lighting_sdk.ProjectManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;

@TuyaComponentsService
public class LightingProjectPlugin extends AbstractComponentService implements ITuyaLightingProjectPlugin {

    @Override
    public void init(Application context) {
    }

    @Override
    public ILightingProject newProjectInstance(long gid) {
        // Builds a new project object bound to the given gid on each call, so two calls with the
        // same gid give two separate objects.
        return new LightingProjectImpl(gid);
    }

    @Override
    public ILightingProjectManager getProjectManager() {
        return ProjectManager.getInstance();
    }

    @Override
    public ILightingProjectConfig getProjectConfig() {
        return new LightingProjectConfig();
    }

    @Override
    public void dependencies() {
        // Config the dependencies.
        dependsOn(ITuyaHomePlugin.class);
    }
}
