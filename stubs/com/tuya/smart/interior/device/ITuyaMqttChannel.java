// Stand-in for the platform SDK's com.tuya.smart.interior.device.ITuyaMqttChannel: the MQTT channel of the device plugin
package com.tuya.smart.interior.device;

import com.tuya.smart.android.mqtt.ITuyaMqttInterceptListener;

public interface ITuyaMqttChannel {
    void registerMqttRetainChannelListener(ITuyaMqttInterceptListener listener);
}
