// Stand-in for the platform SDK's TuyaHomeSdk: the static entry to the home data, devices, groups and meshes.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.TuyaHomeStandIn;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaUserInstance;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.api.TuyaBlueMeshPluginStandIn;
import com.tuya.smart.interior.api.TuyaUserPluginStandIn;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.TuyaDeviceStandIn;

/** Devices and groups come from the device stand-in; mesh objects from the mesh plugin stand-in. */
public final class TuyaHomeSdk {
    private static final ITuyaHomeSceneManager SCENES = new TuyaHomeSceneManagerStandIn();
    private static volatile ITuyaBlueMeshPlugin mesh = new TuyaBlueMeshPluginStandIn();
    private static volatile ITuyaUserPlugin user = new TuyaUserPluginStandIn();

    private TuyaHomeSdk() {
    }

    /** The mesh plugin the app's start registered, so both entries share one mesh state. */
    public static void useMeshPlugin(ITuyaBlueMeshPlugin plugin) {
        mesh = plugin;
    }

    /** The user plugin the app's start registered. */
    public static void useUserPlugin(ITuyaUserPlugin plugin) {
        user = plugin;
    }

    public static ITuyaUserInstance getUserInstance() {
        return user.getUserInstance();
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeDataManagerStandIn.get();
    }

    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        return SCENES;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new TuyaHomeStandIn(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDeviceStandIn(devId);
    }

    public static ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return mesh.newBlueMeshDeviceInstance(meshId);
    }

    public static ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return mesh.newSigMeshDeviceInstance(meshId);
    }

    public static ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return mesh.newBlueMeshGroupInstance(groupId);
    }

    public static ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String vendorId) {
        return mesh.newBlueMeshLocalGroupInstance(localId, meshId, vendorId);
    }

    public static ITuyaSigMeshClient getTuyaSigMeshClient() {
        return mesh.getTuyaSigMeshClient();
    }
}
