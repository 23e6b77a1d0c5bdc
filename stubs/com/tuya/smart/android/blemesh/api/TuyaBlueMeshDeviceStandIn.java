// Stand-in for the platform SDK's ITuyaBlueMeshDevice: one mesh network (or gateway) of the device stand-in.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/** Nodes are the store's devices whose meshId is this mesh; local groups are its groups with a localId. */
public class TuyaBlueMeshDeviceStandIn implements ITuyaBlueMeshDevice {
    private final String meshId;
    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();
    private IMeshDevListener listener;

    public TuyaBlueMeshDeviceStandIn(String meshId) {
        this.meshId = meshId;
    }

    @Override
    public void publishDps(String nodeId, String category, String dps, IResultCallback callback) {
        DeviceBean node = store.meshNode(meshId, nodeId);
        if (node == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "no node " + nodeId + " in mesh " + meshId);
        } else {
            store.publishDps(node.getDevId(), dps, callback);
        }
    }

    @Override
    public void multicastDps(String localId, String category, String dps, IResultCallback callback) {
        // The phone reaches the mesh through a node in Bluetooth reach.
        if (!store.meshInReach(meshId)) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_OFFLINE, "mesh " + meshId + " out of reach");
            return;
        }
        store.publishGroupDps(store.meshLocalGroup(meshId, localId), dps, callback);
    }

    @Override
    public void multicastDps(String localId, String category, String dps, Map<String, SchemaBean> schemaMap,
                             IResultCallback callback) {
        multicastDps(localId, category, dps, callback);
    }

    @Override
    public void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback) {
        DeviceBean node = store.meshNode(meshId, nodeId);
        if (node == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "no node " + nodeId + " in mesh " + meshId);
            return;
        }
        store.reportMeshNode(meshId, node.getDevId());
        store.success(callback);
    }

    @Override
    public void queryAllOnLineStatusByLocal(IResultCallback callback) {
        store.reportMeshStatus(meshId);
        store.success(callback);
    }

    @Override
    public DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
        return store.meshNode(meshId, nodeId);
    }

    @Override
    public void renameMeshSubDev(String devId, String name, IResultCallback callback) {
        store.rename(devId, name, callback);
    }

    @Override
    public void removeMeshSubDev(String devId, IResultCallback callback) {
        store.remove(devId, callback);
    }

    @Override
    public void registerMeshDevListener(IMeshDevListener listener) {
        unRegisterMeshDevListener();
        this.listener = listener;
        store.setMeshListener(meshId, listener);
    }

    @Override
    public void unRegisterMeshDevListener() {
        if (listener != null) {
            store.removeMeshListener(meshId, listener);
            listener = null;
        }
    }

    @Override
    public void onDestroy() {
        unRegisterMeshDevListener();
    }
}
