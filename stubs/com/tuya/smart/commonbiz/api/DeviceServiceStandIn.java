// Stand-in for the platform's device service implementation: parses devices from their schema and dps, publishes through
// the device SDK, and turns the SDK's device-update events into dp, online and info callbacks by comparing with the last state.
package com.tuya.smart.commonbiz.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.eventbus.EventBus;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cloud.Cloud;
import unnamed.DevUpdateEventArgs;
import unnamed.ServiceManager;

public class DeviceServiceStandIn extends AbsDeviceService {
    private static final List<String> SWITCH_CODES = java.util.Arrays.asList("switch_led", "switch_1", "switch");

    private final Map<OnDeviceStatusListener, List<String>> statusListeners = new ConcurrentHashMap<>();
    private final List<OnDeviceServiceListener> serviceListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Object>> lastDps = new ConcurrentHashMap<>();
    private final Map<String, Boolean> lastOnline = new ConcurrentHashMap<>();
    private boolean subscribed;

    @Override
    public DeviceParseBean getClientParseBean(DeviceBean device) {
        if (device == null) {
            return null;
        }
        Map<String, Object> dps = device.getDps() == null ? Collections.<String, Object>emptyMap() : device.getDps();
        Map<String, SchemaBean> schema = device.getSchemaMap() == null
                ? Collections.<String, SchemaBean>emptyMap() : device.getSchemaMap();
        int status = DeviceParseBean.SWITCH_NONE;
        JSONObject toggle = new JSONObject();
        List<DeviceParseBean.DpDisplayBean> display = new ArrayList<>();
        for (Map.Entry<String, SchemaBean> e : schema.entrySet()) {
            SchemaBean s = e.getValue();
            String dpId = e.getKey();
            if (status == DeviceParseBean.SWITCH_NONE && SWITCH_CODES.contains(s.getCode())) {
                boolean on = Boolean.TRUE.equals(dps.get(dpId));
                status = on ? DeviceParseBean.SWITCH_ON : DeviceParseBean.SWITCH_OFF;
                toggle.put(dpId, !on);
            } else if ("ro".equals(s.getMode()) && dps.containsKey(dpId)) {
                display.add(new DeviceParseBean.DpDisplayBean(s.getCode(), String.valueOf(dps.get(dpId))));
            }
        }
        return new DeviceParseBean(status, new DeviceParseBean.SwitchDpParseBean(toggle.toJSONString()), display);
    }

    @Override
    public void publishDps(String devId, String dps, final IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    @Override
    public synchronized void registerDeviceStatusListener(OnDeviceStatusListener listener, List<String> devIds) {
        if (listener == null) {
            return;
        }
        statusListeners.put(listener, devIds == null ? Collections.<String>emptyList() : new ArrayList<>(devIds));
        if (!subscribed) {
            for (Object row : Cloud.get().table("devices")) {
                remember(((JSONObject) row).getString("devId"));
            }
            EventBus.getDefault().register(this);
            subscribed = true;
        }
    }

    @Override
    public synchronized void unregisterDeviceStatusListener(OnDeviceStatusListener listener, List<String> devIds) {
        if (listener != null) {
            statusListeners.remove(listener);
        }
        if (statusListeners.isEmpty() && subscribed) {
            EventBus.getDefault().unregister(this);
            subscribed = false;
        }
    }

    private DeviceBean remember(String devId) {
        DeviceBean bean = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null) {
            lastDps.put(devId, bean.getDps() == null ? new HashMap<String, Object>() : new HashMap<>(bean.getDps()));
            lastOnline.put(devId, Boolean.TRUE.equals(bean.getIsOnline()));
        }
        return bean;
    }

    /** Called by the event bus on the main thread for each device change. */
    public void onEventMainThread(DevUpdateEventArgs args) {
        String devId = args.getDevId();
        Map<String, Object> before = lastDps.get(devId);
        Boolean wasOnline = lastOnline.get(devId);
        DeviceBean now = remember(devId);
        if (now == null) {
            if (before != null) {
                deviceRemoved(devId);
            }
            return;
        }
        JSONObject changed = new JSONObject();
        Map<String, Object> after = lastDps.get(devId);
        for (Map.Entry<String, Object> e : after.entrySet()) {
            if (before == null || !Objects.equals(before.get(e.getKey()), e.getValue())) {
                changed.put(e.getKey(), e.getValue());
            }
        }
        boolean online = lastOnline.get(devId);
        for (Map.Entry<OnDeviceStatusListener, List<String>> l : statusListeners.entrySet()) {
            if (!l.getValue().isEmpty() && !l.getValue().contains(devId)) continue;
            OnDeviceStatusListener listener = l.getKey();
            if (!changed.isEmpty()) {
                listener.onDpUpdate(devId, JSON.toJSONString(changed));
            }
            if (wasOnline != null && wasOnline != online) {
                listener.onStatusChanged(devId, online);
            }
            if (changed.isEmpty() && (wasOnline == null || wasOnline == online)) {
                listener.onDevInfoUpdate(devId);
            }
        }
    }

    @Override
    public void registerServiceListener(OnDeviceServiceListener listener) {
        if (listener != null && !serviceListeners.contains(listener)) {
            serviceListeners.add(listener);
        }
    }

    @Override
    public void unregisterServiceListener(OnDeviceServiceListener listener) {
        serviceListeners.remove(listener);
    }

    @Override
    public void groupDissolved(long groupId) {
        for (OnDeviceServiceListener l : serviceListeners) l.a(groupId);
    }

    @Override
    public void groupAdded(long groupId) {
        for (OnDeviceServiceListener l : serviceListeners) {
            l.b(groupId);
            l.a(Collections.singletonList(String.valueOf(groupId)), true);
        }
    }

    @Override
    public void groupNameChanged(long groupId, String name) {
        for (OnDeviceServiceListener l : serviceListeners) l.a(groupId, name);
    }

    @Override
    public void deviceRemoved(String devId) {
        lastDps.remove(devId);
        lastOnline.remove(devId);
        for (OnDeviceServiceListener l : serviceListeners) l.a(devId);
    }

    @Override
    public void deviceNameChanged(String devId, String name) {
        for (OnDeviceServiceListener l : serviceListeners) l.a(devId, name);
    }

    /**
     * The service is shared and each caller removes its own listeners before calling this, so the others stay heard
     * while it is the registered service; once a later start has replaced it, it lets go of all.
     */
    @Override
    public void onDestroy() {
        if (ServiceManager.getInstance().findService(AbsDeviceService.class.getName()) == this) {
            return;
        }
        statusListeners.clear();
        serviceListeners.clear();
        if (subscribed) {
            EventBus.getDefault().unregister(this);
            subscribed = false;
        }
    }
}
