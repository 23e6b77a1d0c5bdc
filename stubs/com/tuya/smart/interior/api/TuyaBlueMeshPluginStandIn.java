// Stand-in for the platform SDK's mesh plugin (ITuyaBlueMeshPlugin) with its mesh lists, mesh clients and mesh service.
package com.tuya.smart.interior.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivator;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearch;
import com.tuya.smart.android.blemesh.api.ITuyaMeshService;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.blemesh.api.TuyaBlueMeshDeviceStandIn;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.SearchBuilder;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.TuyaGroupStandIn;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

/**
 * The mesh lists are the ones the SDK last set; the client is connected to a mesh once it was
 * initialised (or connected) and some node of it is online in the device store.
 */
public class TuyaBlueMeshPluginStandIn implements ITuyaBlueMeshPlugin, IBlueMeshManager, ISigMeshManager,
        ITuyaBlueMeshClient, ITuyaSigMeshClient, ITuyaMeshService, ITuyaBlueMeshActivator {

    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();
    private volatile List<BlueMeshBean> blueMeshes = new ArrayList<>();
    private volatile List<SigMeshBean> sigMeshes = new ArrayList<>();
    private volatile String connectedMesh;
    private volatile String proxyMac;

    @Override
    public IBlueMeshManager getMeshInstance() {
        return this;
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return this;
    }

    @Override
    public ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        return this;
    }

    @Override
    public ITuyaSigMeshClient getTuyaSigMeshClient() {
        return this;
    }

    @Override
    public ITuyaMeshService getTuyaMeshService() {
        return this;
    }

    @Override
    public ITuyaBlueMeshActivator getTuyaBlueMeshActivator() {
        return this;
    }

    /**
     * A search finds the online mesh devices of the store (the ones in range), each once, then finishes when
     * its time is up; stopping it ends it without the finish report.
     */
    @Override
    public ITuyaBlueMeshSearch newTuyaBlueMeshSearch(final SearchBuilder builder) {
        // The stub never scans over Bluetooth, unlike the SDK, whose search looks for nearby mesh
        // devices over the radio. It reports every online node of the device store that has a MAC,
        // whatever its range or the builder's mesh name. It then calls onSearchFinish after the
        // builder's timeout in seconds.
        return new ITuyaBlueMeshSearch() {
            private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

            @Override
            public void startSearch() {
                handler.removeCallbacksAndMessages(null);
                for (final DeviceBean device : store.meshNodes()) {
                    if (Boolean.TRUE.equals(device.getIsOnline()) && device.getMac() != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                SearchDeviceBean found = new SearchDeviceBean();
                                found.macAdress = device.getMac();
                                found.meshName = device.getMeshId();
                                builder.getListener().onSearched(found);
                            }
                        });
                    }
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        builder.getListener().onSearchFinish();
                    }
                }, builder.getTimeOut() * 1000L);
            }

            @Override
            public void stopSearch() {
                handler.removeCallbacksAndMessages(null);
            }
        };
    }

    @Override
    public ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return new TuyaBlueMeshDeviceStandIn(meshId);
    }

    @Override
    public ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return new TuyaBlueMeshDeviceStandIn(meshId);
    }

    @Override
    public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return new TuyaGroupStandIn(groupId);
    }

    @Override
    public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return new TuyaGroupStandIn(groupId);
    }

    /** The local group of a mesh; callers pass the mesh id first or second, so the mesh id is the one the store knows. */
    @Override
    public ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String vendorId) {
        if (!store.isMeshId(meshId) && store.isMeshId(localId)) {
            String swap = meshId;
            meshId = localId;
            localId = swap;
        }
        return new TuyaGroupStandIn(store.meshLocalGroup(meshId, localId));
    }

    @Override
    public void updateBuleMesh(List<BlueMeshBean> meshes) {
        blueMeshes = meshes == null ? new ArrayList<BlueMeshBean>() : new ArrayList<>(meshes);
    }

    @Override
    public List<BlueMeshBean> getBlueMeshList() {
        return new ArrayList<>(blueMeshes);
    }

    @Override
    public void updateSigMesh(List<SigMeshBean> meshes) {
        sigMeshes = meshes == null ? new ArrayList<SigMeshBean>() : new ArrayList<>(meshes);
    }

    @Override
    public List<SigMeshBean> getSigMeshList() {
        return new ArrayList<>(sigMeshes);
    }

    @Override
    public void initMesh(String meshId) {
        // Only the mesh id is recorded. No Bluetooth link is opened, unlike the SDK.
        connectedMesh = meshId;
    }

    @Override
    public void startConnect(SigMeshBean mesh, SearchDeviceBean device) {
        connectedMesh = mesh == null ? null : mesh.getMeshId();
        proxyMac = mesh == null || device == null ? null : device.getMacAdress();
    }

    /** The MAC of the found node the last connect went through (null before one). */
    public String getProxyMac() {
        return proxyMac;
    }

    @Override
    public MeshClientStatusEnum getStatus() {
        // The status comes from the device store, not from a link: the client counts as connected
        // while any node of the recorded mesh is online.
        String meshId = connectedMesh;
        if (meshId != null) {
            for (DeviceBean node : store.meshDevices(meshId)) {
                if (Boolean.TRUE.equals(node.getIsOnline())) {
                    return MeshClientStatusEnum.CONNECTED;
                }
            }
        }
        return MeshClientStatusEnum.DISCONNECTED;
    }

    @Override
    public void destroyMesh(String meshId) {
        if (meshId != null && meshId.equals(connectedMesh)) {
            connectedMesh = null;
        }
    }

    /**
     * A command to a local scene's id (extraInfo sigMeshLocalId/sigMeshMeshId of a "scenes" row) runs
     * the scene on its online nodes of that mesh: each dpIssue action's dps are set.
     */
    private boolean runLocalScene(String meshId, String localId) {
        JSONObject scene = null;
        for (Object o : Cloud.get().table("scenes")) {
            JSONObject extra = ((JSONObject) o).getJSONObject("extraInfo");
            if (extra != null && localId != null && localId.equals(extra.getString("sigMeshLocalId"))
                    && meshId != null && meshId.equals(extra.getString("sigMeshMeshId"))) {
                scene = (JSONObject) o;
            }
        }
        if (scene == null) {
            return false;
        }
        JSONArray actions = scene.getJSONArray("actions");
        for (int i = 0; actions != null && i < actions.size(); i++) {
            JSONObject action = actions.getJSONObject(i);
            DeviceBean device = store.getDeviceBean(action.getString("entityId"));
            if ("dpIssue".equals(action.getString("actionExecutor")) && device != null && meshId.equals(device.getMeshId())
                    && Boolean.TRUE.equals(device.getIsOnline()) && action.getJSONObject("executorProperty") != null) {
                store.publishDps(device.getDevId(), action.getJSONObject("executorProperty").toJSONString(), null);
            }
        }
        return true;
    }

    /**
     * A scene's dp frame (0x07 0x01, local id, count, then id/type/length/value per dp, enums as their
     * range index) sets those dps on the node, as a node that takes the scene does.
     */
    private void setSceneDps(DeviceBean node, byte[] data) {
        if (data == null || data.length < 5 || data[0] != 0x07 || data[1] != 0x01) {
            return;
        }
        JSONObject dps = new JSONObject();
        for (int i = 5, n = 0; n < (data[4] & 0xFF) && i + 3 <= data.length; n++) {
            String dpId = String.valueOf(data[i] & 0xFF);
            int type = data[i + 1], len = data[i + 2] & 0xFF;
            byte[] v = java.util.Arrays.copyOfRange(data, i + 3, i + 3 + len);
            i += 3 + len;
            if (type == 1) {
                dps.put(dpId, v[0] != 0);
            } else if (type == 2 || type == 5) {
                dps.put(dpId, java.nio.ByteBuffer.wrap(v).getInt());
            } else if (type == 4) {
                JSONArray range = JSONObject.parseObject(node.getSchemaMap().get(dpId).getProperty()).getJSONArray("range");
                dps.put(dpId, range.getString(v[0]));
            } else {
                dps.put(dpId, new String(v, java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        store.publishDps(node.getDevId(), dps.toJSONString(), null);
    }

    /** A raw command reaches an online node of the mesh (by node id or device id); a scene's dp frame sets its dps. */
    @Override
    public void passThroughByLocal(String meshId, String nodeId, int opCode, int vendorCode, byte[] data,
                                   IResultCallback callback) {
        // Nothing goes out over Bluetooth, and opCode and vendorCode are ignored. A frame that
        // setSceneDps does not accept still reports success but changes no dp.
        DeviceBean node = store.meshNode(meshId, nodeId);
        if (node == null) {
            node = store.getDeviceBean(nodeId);
        }
        if (node == null && runLocalScene(meshId, nodeId)) {
            store.success(callback);
        } else if (node == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "no node " + nodeId + " in mesh " + meshId);
        } else if (!Boolean.TRUE.equals(node.getIsOnline())) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_OFFLINE, "node " + nodeId + " offline");
        } else {
            setSceneDps(node, data);
            store.success(callback);
        }
    }
}
