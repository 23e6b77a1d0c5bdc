/*
 * A plugin contract in which project objects come per projectId, while the manager and the config
 * take no arguments; LightingApplication registers LightingProjectPlugin under it.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;

/**
 * The project service: project instances, the project manager and the project config.
 */
public interface ITuyaLightingProjectPlugin {
    ILightingProject newProjectInstance(long projectId);

    ILightingProjectManager getProjectManager();

    ILightingProjectConfig getProjectConfig();
}
