// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaBlueMeshPlugin: the plugin that serves mesh networks, devices and groups
package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivator;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaMeshService;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

public interface ITuyaBlueMeshPlugin {
    IBlueMeshManager getMeshInstance();

    ISigMeshManager getSigMeshInstance();

    ITuyaBlueMeshClient getTuyaBlueMeshClient();

    ITuyaSigMeshClient getTuyaSigMeshClient();

    ITuyaMeshService getTuyaMeshService();

    ITuyaBlueMeshActivator getTuyaBlueMeshActivator();

    ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId);

    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);

    ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String vendorId);
}
