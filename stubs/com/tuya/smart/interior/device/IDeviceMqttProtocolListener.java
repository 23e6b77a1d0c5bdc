// Stand-in for the platform SDK's com.tuya.smart.interior.device.IDeviceMqttProtocolListener: the listener of one device MQTT protocol's messages
package com.tuya.smart.interior.device;

public interface IDeviceMqttProtocolListener<T> {
    void onResult(T result);
}
