/*
 * Operations on one gateway and its sub-devices. Dps strings can go to all sub-devices
 * (broadcastDps), to a mesh by meshId (multicastDps), or to one sub-device by devId. For that last
 * case, publishDpsByHttp and publishDpsByMqtt fix the channel that publishDps leaves open.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One gateway: its sub-devices and the dp commands sent through it.
 */
public interface ILightingGateway {
    void broadcastDps(String dps, IResultCallback callback);

    void multicastDps(String meshId, String dps, IResultCallback callback);

    void publishDps(String devId, String dps, IResultCallback callback);

    void publishDpsByHttp(String devId, String dps, IResultCallback callback);

    void publishDpsByMqtt(String devId, String dps, IResultCallback callback);

    void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback);

    boolean isMqttConnect();

    void registerSubDevListener(ISubDevListener listener);

    void unRegisterSubDevListener();

    void onDestroy();
}
