// Stand-in for the platform SDK's com.tuya.smart.sdk.api.ITuyaGateway: one gateway's control object: dps for its sub-devices
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.List;

public interface ITuyaGateway {
    void publishDps(String devId, String dps, IResultCallback callback);

    void publishDpsByHttp(String devId, String dps, IResultCallback callback);

    void publishDpsByMqtt(String devId, String dps, IResultCallback callback);

    void multicastDps(String localId, String dps, IResultCallback callback);

    void broadcastDps(String dps, IResultCallback callback);

    void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback);

    void registerSubDevListener(ISubDevListener listener);

    void unRegisterSubDevListener();

    boolean isMqttConnect();

    void onDestroy();
}
