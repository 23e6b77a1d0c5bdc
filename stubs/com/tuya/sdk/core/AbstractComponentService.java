// Stand-in for the platform SDK's AbstractComponentService: the base of the SDK's plugins (component services).
package com.tuya.sdk.core;

import android.app.Application;

/**
 * PluginManager.registerService calls dependencies() then init(application) when the plugin is registered.
 */
public abstract class AbstractComponentService {

    public abstract void init(Application app);

    public abstract void dependencies();

    /** Names a plugin this one needs; the app's start registers plugins in dependency order, so nothing is loaded here. */
    protected void dependsOn(Class<?> service) {
    }
}
