// Stand-in for the platform SDK's com.tuya.smart.sdk.api.bluemesh.ISigMeshManager: the sig mesh networks of the current home
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.SigMeshBean;
import java.util.List;

public interface ISigMeshManager {
    void updateSigMesh(List<SigMeshBean> meshes);

    List<SigMeshBean> getSigMeshList();
}
