/*
 * Static accessors for Bluetooth mesh objects, covering both the plain mesh and the SIG mesh, each
 * as a manager and as a client. Every method looks up ITuyaBlueMeshPlugin through PluginManager on
 * each call and forwards to the matching getter. Each returns null when the plugin is not
 * registered. The four methods share no state, so they can be called in any order.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

public class TuyaCommercialLightingBLE {
    /**
     * 获取蓝牙Mesh对象
     *
     * @return
     */
    public static IBlueMeshManager getMeshInstance() {
        ITuyaBlueMeshPlugin tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        // The ternary does the null check and the forward in one expression. Whatever the plugin's
        // getter returns is passed back as is.
        return tuyaBlueMeshPlugin == null ? null : tuyaBlueMeshPlugin.getMeshInstance();
    }

    /**
     * 获取Sig蓝牙Mesh对象
     *
     * @return
     */
    public static ISigMeshManager getSigMeshInstance() {
        ITuyaBlueMeshPlugin tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        return tuyaBlueMeshPlugin == null ? null : tuyaBlueMeshPlugin.getSigMeshInstance();
    }

    /**
     * 获取蓝牙Mesh客户端
     *
     * @return
     */
    public static ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        ITuyaBlueMeshPlugin tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        return tuyaBlueMeshPlugin == null ? null : tuyaBlueMeshPlugin.getTuyaBlueMeshClient();
    }

    /**
     * 获取Sig蓝牙Mesh客户端
     *
     * @return
     */
    public static ITuyaSigMeshClient getTuyaSigMeshClient() {
        ITuyaBlueMeshPlugin tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        return tuyaBlueMeshPlugin == null ? null : tuyaBlueMeshPlugin.getTuyaSigMeshClient();
    }
}
