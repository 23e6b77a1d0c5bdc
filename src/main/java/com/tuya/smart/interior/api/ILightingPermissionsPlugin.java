/*
 * A plugin contract, registered with PluginManager, that returns the user's permissions object.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingPermissions;

/**
 * The user's permission codes in the current project.
 */
public interface ILightingPermissionsPlugin {
    ILightingPermissions getUserPermissions();
}
