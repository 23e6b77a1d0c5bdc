// Stand-in for the platform SDK's TuyaHomeSdk: the static entry to the home data, devices, groups and meshes.
package com.tuya.smart.home.sdk;

import com.tuya.sdk.home.HomeModel;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaUserInstance;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.api.TuyaBlueMeshPluginStandIn;
import com.tuya.smart.interior.api.TuyaUserPluginStandIn;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.TuyaDeviceStandIn;

/** Devices and groups come from the device stand-in; mesh objects and the user from the registered plugins. */
public final class TuyaHomeSdk {
    private static final ITuyaHomeSceneManager SCENES = new TuyaHomeSceneManagerStandIn();
    private static final ITuyaBlueMeshPlugin OWN_MESH = new TuyaBlueMeshPluginStandIn();
    private static final ITuyaUserPlugin OWN_USER = new TuyaUserPluginStandIn();

    private TuyaHomeSdk() {
    }

    /** The mesh plugin the app's start registered (so both entries share one mesh state), else its own. */
    private static ITuyaBlueMeshPlugin mesh() {
        ITuyaBlueMeshPlugin plugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        return plugin != null ? plugin : OWN_MESH;
    }

    public static ITuyaUserInstance getUserInstance() {
        ITuyaUserPlugin plugin = PluginManager.service(ITuyaUserPlugin.class);
        return (plugin != null ? plugin : OWN_USER).getUserInstance();
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeDataManagerStandIn.get();
    }

    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        return SCENES;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new HomeModel(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDeviceStandIn(devId);
    }

    public static ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return mesh().newBlueMeshDeviceInstance(meshId);
    }

    public static ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return mesh().newSigMeshDeviceInstance(meshId);
    }

    public static ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return mesh().newBlueMeshGroupInstance(groupId);
    }

    public static ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String vendorId) {
        return mesh().newBlueMeshLocalGroupInstance(localId, meshId, vendorId);
    }

    public static ITuyaSigMeshClient getTuyaSigMeshClient() {
        return mesh().getTuyaSigMeshClient();
    }
}
