// Stand-in for the platform SDK's com.tuya.smart.interior.device.ITuyaDevModel: a device's scene execution over the LAN or MQTT
package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaDevModel {
    void localSceneExecute(String gid, String sceneId, IResultCallback callback);

    void localSceneExecuteNew(String ruleId, IResultCallback callback);

    void sceneExecuteMqtt(String ruleId, IResultCallback callback);
}
