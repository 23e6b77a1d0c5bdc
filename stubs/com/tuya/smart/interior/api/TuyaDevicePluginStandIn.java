// Stand-in for the platform SDK's device plugin (ITuyaDevicePlugin): devices, gateways, groups and caches of the device stand-in.
package com.tuya.smart.interior.api;

import android.content.Context;

import com.tuya.smart.android.mqtt.ITuyaMqttInterceptListener;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDevModel;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaMqttChannel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.TuyaDeviceStandIn;
import com.tuya.smart.sdk.api.TuyaGatewayStandIn;
import com.tuya.smart.sdk.api.TuyaGroupStandIn;

public class TuyaDevicePluginStandIn implements ITuyaDevicePlugin, ITuyaMqttChannel {
    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();

    @Override
    public ITuyaDeviceListManager getTuyaSmartDeviceInstance() {
        return store;
    }

    @Override
    public ITuyaDevListCacheManager getDevListCacheManager() {
        return store;
    }

    @Override
    public ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager() {
        return store;
    }

    @Override
    public ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDeviceStandIn(devId);
    }

    @Override
    public ITuyaGateway newGatewayInstance(String gwId) {
        return new TuyaGatewayStandIn(gwId);
    }

    @Override
    public ITuyaGroup newGroupInstance(long groupId) {
        return new TuyaGroupStandIn(groupId);
    }

    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) {
        return new TuyaGroupStandIn(groupId);
    }

    @Override
    public ITuyaMqttChannel getMqttChannelInstance() {
        return this;
    }

    @Override
    public void registerMqttRetainChannelListener(ITuyaMqttInterceptListener listener) {
        store.registerRetainListener(listener);
    }

    @Override
    public ITuyaDevModel getDevModel(Context context, String devId) {
        return new SceneRunner(devId);
    }

    /**
     * A gateway (or the cloud, over MQTT) running a scene of the cloud store: each action sets its dps on
     * its device ("dpIssue") or group ("deviceGroupDpIssue").
     */
    private final class SceneRunner implements ITuyaDevModel {
        private final String devId;

        SceneRunner(String devId) {
            this.devId = devId;
        }

        @Override
        public void localSceneExecute(String gid, String sceneId, IResultCallback callback) {
            runLocal(sceneId, callback);
        }

        @Override
        public void localSceneExecuteNew(String ruleId, IResultCallback callback) {
            runLocal(ruleId, callback);
        }

        @Override
        public void sceneExecuteMqtt(String ruleId, IResultCallback callback) {
            // Unlike runLocal, there is no online check here: the rule runs from the store, not
            // through the platform's MQTT server.
            run(ruleId, callback);
        }

        private void runLocal(String ruleId, IResultCallback callback) {
            if (!store.isOnline(devId)) {
                store.error(callback, TuyaHomeDataManagerStandIn.CODE_OFFLINE, "gateway " + devId + " offline");
            } else {
                run(ruleId, callback);
            }
        }

        private void run(String ruleId, IResultCallback callback) {
            store.runScene(ruleId, callback);
        }
    }
}
