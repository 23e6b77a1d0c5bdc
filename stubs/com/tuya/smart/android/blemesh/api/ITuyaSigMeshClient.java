// Stand-in for the platform SDK's com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient: the sig mesh client: the connection to one mesh network
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

public interface ITuyaSigMeshClient {
    void initMesh(String meshId);

    void startConnect(SigMeshBean mesh, SearchDeviceBean device);

    MeshClientStatusEnum getStatus();

    void destroyMesh(String meshId);
}
