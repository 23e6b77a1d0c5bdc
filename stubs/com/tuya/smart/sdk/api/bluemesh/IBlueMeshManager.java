// Stand-in for the platform SDK's com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager: the bluetooth mesh networks of the current home
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshBean;
import java.util.List;

public interface IBlueMeshManager {
    void updateBuleMesh(List<BlueMeshBean> meshes);

    List<BlueMeshBean> getBlueMeshList();
}
