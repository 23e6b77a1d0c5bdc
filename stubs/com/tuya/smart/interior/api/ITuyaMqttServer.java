// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaMqttServer: the MQTT connection of the MQTT plugin
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaMqttServer {
    void subscribe(String topic, IResultCallback callback);
}
