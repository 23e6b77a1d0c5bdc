/*
 * Bridges the local-mesh manager interface to LightingAreaApi. Every public method forwards its
 * arguments to one cloud request and turns the asynchronous Business.ResultListener reply into the
 * caller's ITuyaResultCallback. Adding, removing and combined editing of relation devices all
 * become save-relation requests, with the side not in use sent as null. The single api instance is
 * the only state, and every call shares it.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingLocalMeshManager;
import com.tuya.smart.sdk.bean.DeviceLocalMeshTotalBean;
import com.tuya.smart.sdk.bean.SharkSmallGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local-mesh relations of a device (which devices a switch or sensor drives without the cloud),
 * kept in the cloud through LightingAreaApi.
 */
public class LightingLocalMeshManagerImpl implements ILightingLocalMeshManager {
    private final LightingAreaApi api = new LightingAreaApi();

    @Override
    public void getRelationDeviceList(int bizScene, String devId, String localId, int limit, String offsetKey,
                                      ITuyaResultCallback<DeviceLocalMeshTotalBean> callback) {
        api.getDeviceLocalMeshTotal(bizScene, devId, 0L, localId, limit, offsetKey, listener(callback));
    }

    @Override
    public void addRelationDevice(String devId, String addDevIds, String deviceExtend, ITuyaResultCallback<Boolean> callback) {
        // The argument order differs from this method's own: deviceExtend goes second, addDevIds
        // third and null fills the delete slot, so only additions are sent.
        api.saveDeviceRelation(devId, deviceExtend, addDevIds, null, listener(callback));
    }

    @Override
    public void relieveRelationDevice(String devId, String delDevIds, String deviceExtend, ITuyaResultCallback<Boolean> callback) {
        // This is the same request as addRelationDevice with the slots swapped: null for additions
        // and delDevIds for deletions.
        api.saveDeviceRelation(devId, deviceExtend, null, delDevIds, listener(callback));
    }

    @Override
    public void allRelationDevice(String devId, String deviceExtend, String addDevIds, String delDevIds,
                                  ITuyaResultCallback<Boolean> callback) {
        api.saveDeviceRelationExt(devId, deviceExtend, addDevIds, delDevIds, listener(callback));
    }

    @Override
    public void getSharkSmallGroupList(String devId, final ITuyaResultCallback<List<SharkSmallGroupBean>> callback) {
        // This is written out instead of using listener(...) because the request's listener is
        // typed on ArrayList while the callback takes List, and Java generics are invariant. The
        // behaviour is the same.
        api.getSmallGroupList(devId, new Business.ResultListener<ArrayList<SharkSmallGroupBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<SharkSmallGroupBean> result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<SharkSmallGroupBean> result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * On failure this reports the response's error code and message and drops any result. On
     * success it hands the parsed result through unchanged. Each call builds a new listener bound
     * to that one callback.
     */
    private static <T> Business.ResultListener<T> listener(final ITuyaResultCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                callback.onSuccess(result);
            }
        };
    }
}
