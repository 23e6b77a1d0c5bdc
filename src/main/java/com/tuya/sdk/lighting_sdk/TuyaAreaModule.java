/*
 * Collects area dp updates from two sources and passes them to the registered IAreaListener
 * objects. Retained MQTT messages with protocol 47, whose data id starts with the current user's
 * area topic prefix, are parsed into an areaId and a dps string. They are then posted to the main
 * thread as an AreaDpUpdateEvent and routed through onResult to notifyAreaListeners. Group dps
 * updates from the event bus go to the listeners directly, keyed by group id. The constructor
 * wires up both sources for each instance created, and onDestroy unregisters from the event bus,
 * drops all listeners and clears the shared instance.
 */
package com.tuya.sdk.lighting_sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.event.GroupDpsUpdateEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mqtt.ITuyaMqttInterceptListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.area.IAreaListener;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AreaDpUpdateEvent;

public class TuyaAreaModule implements IDeviceMqttProtocolListener, ITuyaAreaModule {

    public static final String TAG = "TuayAreaModule";
    public static TuyaAreaModule instance;

    /**
     * Posting through this main-looper handler makes MQTT-derived events reach listeners on the
     * main thread instead of the thread that received the message.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public static TuyaAreaModule getInstance() {
        // Creation is locked on the class so concurrent first calls build one instance; after
        // onDestroy sets instance to null, the next call creates and wires up a fresh one.
        synchronized (TuyaAreaModule.class) {
            if (instance == null) {
                instance = new TuyaAreaModule();
            }
        }
        return instance;
    }

    // Registered area listeners
    public CopyOnWriteArrayList<IAreaListener> areaListeners = new CopyOnWriteArrayList<>();

    public TuyaAreaModule() {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // Without the device plugin service neither MQTT path is registered, and only the event
        // bus feed remains.
        if (devicePlugin != null) {
            devicePlugin.getTuyaSmartDeviceInstance()
                    .registerDeviceMqttListener(AreaDpUpdateEvent.class,this);
            devicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(new ITuyaMqttInterceptListener() {
                @Override
                public boolean onMessageIntercept(MqttMessageBean mqttMessageBean) {
                    return false;
                }

                @Override
                public void onMessageReceived(MqttMessageBean mqttMessageBean) {
                    if (mqttMessageBean != null && mqttMessageBean.getProtocol() == 47) {
                        // Example: with partner identity "p" and uid "u" the prefix is "p/mb/u",
                        // so a message whose data id is "p/mb/u/x" is handled and one for another
                        // uid is ignored.
                        if (!TextUtils.isEmpty(mqttMessageBean.getDataId()) && mqttMessageBean.getDataId().startsWith(getAreaTopicPrefix())) {
                            dealWithAreaTopic(mqttMessageBean.getProtocol(), mqttMessageBean.getDataId(), mqttMessageBean.getData());
                        }
                    }
                }
            });
        }
        TuyaBaseSdk.getEventBus().register(this);
    }

    public String getAreaTopicPrefix() {
        IBaseUser baseUser = PluginManager.service(IBaseUser.class);
        if (baseUser == null) {
            return "";
        }

        return baseUser.getPartnerIdentity() + "/mb/" + baseUser.getUid();
    }

    @Override
    public void onDestroy() {
        // 注销EventBus
        TuyaBaseSdk.getEventBus().unregister(this);
        // 清空中区监听list
        areaListeners.clear();
        instance = null;
    }

    /**
     * Group updates bypass notifyAreaListeners, so they reach every listener whatever their
     * groupId.
     */
    public void onEventMainThread(GroupDpsUpdateEventModel eventModel) {
        if (areaListeners.isEmpty()) {
            return;
        }

        for (IAreaListener listener : areaListeners) {
            listener.onDpUpdate(eventModel.getGroupId(), eventModel.getDps());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof AreaDpUpdateEvent) {
            notifyAreaListeners((AreaDpUpdateEvent) result);
        }
    }

    /**
     * 注册listener
     *
     * @param listener 回调
     */
    @Override
    public void registerAreaListener(IAreaListener listener) {
        // contains uses equals, so registering the same listener again is ignored and each
        // listener is called once per update.
        if (!areaListeners.contains(listener)) {
            areaListeners.add(listener);
        }
    }

    /**
     * 反注册listener
     *
     * @param listener 回调
     */
    @Override
    public void unRegisterAreaListener(IAreaListener listener) {
        if (areaListeners.contains(listener)) {
            areaListeners.remove(listener);
        }
    }

    public void dealWithAreaTopic(int protocol, String topicId, JSONObject data) {
        // A null data is logged as "null"; onAreaDpsReceived then ignores it.
        L.d(TAG, "dealWithAreaTopic: " + protocol + " topicId: " + topicId + " data: " + data);
        onAreaDpsReceived(topicId, data);
    }

    private void onAreaDpsReceived(String messageId, JSONObject object) {
        if (object == null) {
            return;
        }

        // A missing "data" object drops the message. A missing or non-numeric
        // areaId is caught here and the message is dropped.
        JSONObject subObject = object.getJSONObject("data");
        if (subObject == null) {
            return;
        }
        final String dps = subObject.getString("dps");
        String areaIdStr = subObject.getString("areaId");
        try {
            // The areaId is parsed on the receiving thread, so a bad id throws before anything is
            // posted; dps is passed on even when the key is absent.
            final Long areaId = Long.valueOf(areaIdStr);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AreaDpUpdateEvent event = new AreaDpUpdateEvent();
                    event.setAreaId(areaId.longValue());
                    event.setFromMqtt(true);
                    event.setDps(dps);
                    // Calling onResult directly sends MQTT updates down the same path as
                    // AreaDpUpdateEvent results delivered by the device plugin.
                    onResult(event);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void notifyAreaListeners(AreaDpUpdateEvent event) {
        if (event == null) {
            return;
        }

        if (areaListeners.isEmpty()) {
            return;
        }

        for (IAreaListener listener : areaListeners) {
            // Only events whose groupId is 0 are delivered, keyed by areaId; the check is repeated
            // per listener but has the same outcome for all of them.
            if (event.getGroupId() == 0) {
                listener.onDpUpdate(event.getAreaId(), event.getDps());
            }
        }
    }
}
