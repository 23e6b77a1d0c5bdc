// Stand-in for the platform SDK's ITuyaGateway: one gateway of the device stand-in and its sub-devices.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** Sub-devices are the store's devices whose meshId is the gateway's devId. */
public class TuyaGatewayStandIn implements ITuyaGateway {
    private final String gwId;
    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();
    private ISubDevListener listener;

    public TuyaGatewayStandIn(String gwId) {
        this.gwId = gwId;
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        if (!store.isOnline(gwId)) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_OFFLINE, "gateway " + gwId + " offline");
        } else {
            store.publishDps(devId, dps, callback);
        }
    }

    /**
     * The HTTP and MQTT publishes take the same store path as publishDps, so the transport in the
     * method name is not used here.
     */
    @Override
    public void publishDpsByHttp(String devId, String dps, IResultCallback callback) {
        publishDps(devId, dps, callback);
    }

    @Override
    public void publishDpsByMqtt(String devId, String dps, IResultCallback callback) {
        publishDps(devId, dps, callback);
    }

    @Override
    public void multicastDps(String localId, String dps, IResultCallback callback) {
        if (!store.isOnline(gwId)) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_OFFLINE, "gateway " + gwId + " offline");
        } else {
            store.publishGroupDps(store.meshLocalGroup(gwId, localId), dps, callback);
        }
    }

    /** Every online sub-device takes the dps. */
    @Override
    public void broadcastDps(String dps, IResultCallback callback) {
        if (!store.isOnline(gwId)) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_OFFLINE, "gateway " + gwId + " offline");
            return;
        }
        for (DeviceBean sub : store.getSubDeviceBean(gwId)) {
            if (Boolean.TRUE.equals(sub.getIsOnline())) {
                store.publishDps(sub.getDevId(), dps, null);
            }
        }
        store.success(callback);
    }

    @Override
    public void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback) {
        if (store.getDeviceBean(gwId) == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "gateway " + gwId + " not found");
        } else {
            store.success(callback, store.getSubDeviceBean(gwId));
        }
    }

    @Override
    public void registerSubDevListener(ISubDevListener listener) {
        unRegisterSubDevListener();
        this.listener = listener;
        store.setSubDevListener(gwId, listener);
    }

    @Override
    public void unRegisterSubDevListener() {
        if (listener != null) {
            store.removeSubDevListener(gwId, listener);
            listener = null;
        }
    }

    @Override
    public boolean isMqttConnect() {
        return store.isOnline(gwId);
    }

    @Override
    public void onDestroy() {
        unRegisterSubDevListener();
    }
}
