/*
 * Reads and changes a device's local mesh relations, all answering through ITuyaResultCallback.
 * Devices are named by uuid and mesh address. getRelationDeviceList also takes a timeout, a cid
 * and an address and returns a DeviceLocalMeshTotalBean, while getSharkSmallGroupList lists the
 * small groups of a mesh by meshId.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceLocalMeshTotalBean;
import com.tuya.smart.sdk.bean.SharkSmallGroupBean;

import java.util.List;

/**
 * Local (LAN) SIG-mesh relations of a device.
 */
public interface ILightingLocalMeshManager {
    void getRelationDeviceList(int timeout, String uuid, String meshAddress, int cid, String address, ITuyaResultCallback<DeviceLocalMeshTotalBean> callback);

    void addRelationDevice(String uuid, String meshAddress, String productKey, ITuyaResultCallback<Boolean> callback);

    void relieveRelationDevice(String uuid, String meshAddress, String macAddress, ITuyaResultCallback<Boolean> callback);

    void allRelationDevice(String meshAddress, String deviceId, String productId, String groupName, ITuyaResultCallback<Boolean> callback);

    void getSharkSmallGroupList(String meshId, ITuyaResultCallback<List<SharkSmallGroupBean>> callback);
}
