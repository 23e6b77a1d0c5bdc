// Stand-in for the platform SDK's com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice: one mesh network's control object: publish to a node or a local group, sub-device listeners
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.Map;

public interface ITuyaBlueMeshDevice {
    void publishDps(String nodeId, String category, String dps, IResultCallback callback);

    void multicastDps(String localId, String category, String dps, IResultCallback callback);

    void multicastDps(String localId, String category, String dps, Map<String, SchemaBean> schemaMap, IResultCallback callback);

    void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback);

    void queryAllOnLineStatusByLocal(IResultCallback callback);

    DeviceBean getMeshSubDevBeanByNodeId(String nodeId);

    void renameMeshSubDev(String devId, String name, IResultCallback callback);

    void removeMeshSubDev(String devId, IResultCallback callback);

    void registerMeshDevListener(IMeshDevListener listener);

    void unRegisterMeshDevListener();

    void onDestroy();
}
