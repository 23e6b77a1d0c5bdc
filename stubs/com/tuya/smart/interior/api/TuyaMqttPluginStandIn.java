// Stand-in for the platform SDK's MQTT plugin (ITuyaMqttPlugin): the topics the app subscribed to.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TuyaMqttPluginStandIn implements ITuyaMqttPlugin, ITuyaMqttServer {
    private final Set<String> topics = new CopyOnWriteArraySet<>();

    @Override
    public ITuyaMqttServer getMqttServerInstance() {
        return this;
    }

    @Override
    public void subscribe(String topic, IResultCallback callback) {
        if (topic == null || topic.isEmpty()) {
            TuyaHomeDataManagerStandIn.get().error(callback, "PARAM_ILLEGAL", "no topic");
            return;
        }
        // This stub only records the topic in its set and reports success; it sends no
        // subscription to any MQTT broker, unlike the SDK's MQTT server, whose subscribe goes over
        // its MQTT connection.
        topics.add(topic);
        TuyaHomeDataManagerStandIn.get().success(callback);
    }
}
