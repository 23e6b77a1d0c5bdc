// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaMqttPlugin: the plugin that serves the MQTT connection
package com.tuya.smart.interior.api;

public interface ITuyaMqttPlugin {
    ITuyaMqttServer getMqttServerInstance();
}
