/*
 * Adapts one gateway, created for the given gateway id by the device plugin, to the lighting
 * gateway interface and forwards each call unchanged. Every method first checks that the gateway
 * exists. When it is null, a call returns without acting or invoking its callback, and
 * isMqttConnect reports false.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGateway;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TuyaGatewayWrapper implements ILightingGateway {

    public final ITuyaGateway gateway;

    public TuyaGatewayWrapper(String gwId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        // Created once: if this returns null, the wrapper stays inert for its lifetime, because
        // the field is final and creation is never retried.
        gateway = plugin.newGatewayInstance(gwId);
    }

    @Override
    public void broadcastDps(String dps, IResultCallback callback) {
        if (gateway == null) {
            return;
        }
        gateway.broadcastDps(dps, callback);
    }

    @Override
    public void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback) {
        if (gateway == null) {
            return;
        }
        gateway.getSubDevList(callback);
    }

    @Override
    public boolean isMqttConnect() {
        if (gateway == null) {
            return false;
        }
        return gateway.isMqttConnect();
    }

    @Override
    public void multicastDps(String meshId, String dps, IResultCallback callback) {
        if (gateway == null) {
            return;
        }
        gateway.multicastDps(meshId, dps, callback);
    }

    @Override
    public void onDestroy() {
        if (gateway == null) {
            return;
        }
        gateway.onDestroy();
    }

    @Override
    public void publishDps(String devId, String dp, IResultCallback callback) {
        if (gateway == null) {
            return;
        }
        gateway.publishDps(devId, dp, callback);
    }

    @Override
    public void publishDpsByHttp(String devId, String dps, IResultCallback callback) {
        if (gateway == null) {
            return;
        }
        gateway.publishDpsByHttp(devId, dps, callback);
    }

    @Override
    public void publishDpsByMqtt(String devId, String dps, IResultCallback callback) {
        if (gateway == null) {
            return;
        }
        gateway.publishDpsByMqtt(devId, dps, callback);
    }

    @Override
    public void registerSubDevListener(ISubDevListener iSubDevListener) {
        if (gateway == null) {
            return;
        }
        gateway.registerSubDevListener(iSubDevListener);
    }

    @Override
    public void unRegisterSubDevListener() {
        if (gateway == null) {
            return;
        }
        gateway.unRegisterSubDevListener();
    }
}
