/*
 * Static accessors to the mesh plugin's objects. Each call looks the plugin up again from
 * PluginManager, so only what is registered at call time counts. When the lookup gives null, the
 * accessor returns null instead of dereferencing it.
 */
package com.tuya.sdk.os;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivator;
import com.tuya.smart.android.blemesh.api.ITuyaMeshService;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;

/**
 * The OS entry to meshes: the mesh service (local pass-through), the activator (searches) and the SIG
 * mesh client of the mesh plugin; null when no mesh plugin is registered.
 */
public class TuyaOSMesh {

    /**
     * Looked up on every call and never stored.
     */
    private static ITuyaBlueMeshPlugin plugin() {
        return PluginManager.service(ITuyaBlueMeshPlugin.class);
    }

    public static ITuyaMeshService service() {
        ITuyaBlueMeshPlugin plugin = plugin();
        // A null plugin gives a null service, so callers must check the result.
        return plugin == null ? null : plugin.getTuyaMeshService();
    }

    public static ITuyaSigMeshClient getTuyaSigMeshClient() {
        ITuyaBlueMeshPlugin plugin = plugin();
        return plugin == null ? null : plugin.getTuyaSigMeshClient();
    }

    public static ITuyaBlueMeshActivator activator() {
        ITuyaBlueMeshPlugin plugin = plugin();
        return plugin == null ? null : plugin.getTuyaBlueMeshActivator();
    }
}
