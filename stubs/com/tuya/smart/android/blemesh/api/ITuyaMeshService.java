// Stand-in for the platform SDK's com.tuya.smart.android.blemesh.api.ITuyaMeshService: raw commands to a mesh node over the local mesh
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaMeshService {
    void passThroughByLocal(String meshId, String nodeId, int opCode, int vendorCode, byte[] data, IResultCallback callback);
}
