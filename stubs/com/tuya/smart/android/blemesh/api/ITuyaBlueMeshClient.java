// Stand-in for the platform SDK's com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient: the bluetooth mesh client
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshClient {
    void initMesh(String meshId);

    void destroyMesh(String meshId);
}
