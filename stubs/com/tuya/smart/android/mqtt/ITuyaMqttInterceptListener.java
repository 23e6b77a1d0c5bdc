// Stand-in for the platform MQTT SDK's ITuyaMqttInterceptListener: a listener on the retained-message channel.
package com.tuya.smart.android.mqtt;

public interface ITuyaMqttInterceptListener {
    /** True consumes the message. */
    boolean onMessageIntercept(MqttMessageBean message);

    void onMessageReceived(MqttMessageBean message);
}
