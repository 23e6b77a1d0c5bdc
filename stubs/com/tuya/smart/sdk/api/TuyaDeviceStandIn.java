// Stand-in for the platform SDK's ITuyaDevice: one device of the device stand-in (TuyaHomeDataManagerStandIn).
package com.tuya.smart.sdk.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaDeviceStandIn implements ITuyaDevice {
    private final String devId;
    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();
    private IDevListener devListener;
    private IDeviceListener deviceListener;

    public TuyaDeviceStandIn(String devId) {
        this.devId = devId;
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        devListener = listener;
        store.setDevListener(devId, listener);
    }

    @Override
    public void unRegisterDevListener() {
        if (devListener != null) {
            store.removeDevListener(devId, devListener);
            devListener = null;
        }
    }

    @Override
    public void registerDeviceListener(IDeviceListener listener) {
        if (deviceListener != null) {
            store.removeDeviceListener(devId, deviceListener);
        }
        deviceListener = listener;
        store.setDeviceListener(devId, listener);
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        store.publishDps(devId, dps, callback);
    }

    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        store.publishDps(devId, dps, callback);
    }

    /** Commands keyed by dp code, turned into dps by the device's schema. */
    @Override
    public void publishCommands(Map<String, Object> commands, IResultCallback callback) {
        Map<String, com.tuya.smart.android.device.bean.SchemaBean> schema = store.getSchema(devId);
        if (schema == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "device " + devId + " not found");
            return;
        }
        Map<String, Object> dps = new HashMap<>();
        for (Map.Entry<String, Object> e : commands.entrySet()) {
            String dpId = e.getKey();
            for (com.tuya.smart.android.device.bean.SchemaBean dp : schema.values()) {
                if (e.getKey().equals(dp.getCode())) {
                    dpId = dp.getId();
                }
            }
            dps.put(dpId, e.getValue());
        }
        store.publishDps(devId, JSON.toJSONString(dps), callback);
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        getDpList(Collections.singletonList(dpId), callback);
    }

    /** The device answers a query by reporting the asked dps through its listeners. */
    @Override
    public void getDpList(List<String> dpIds, IResultCallback callback) {
        if (!store.isOnline(devId)) {
            offlineOrMissing(callback);
            return;
        }
        store.reportDps(devId, dpIds == null ? null : new ArrayList<>(dpIds));
        store.success(callback);
    }

    @Override
    public void queryData(String data, IResultCallback callback) {
        getDpList(null, callback);
    }

    @Override
    public boolean isMqttConnect() {
        return store.isOnline(devId);
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        store.rename(devId, name, callback);
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        store.remove(devId, callback);
    }

    /**
     * A factory reset here only removes the device from the store, exactly as removeDevice does;
     * the SDK also resets the device itself.
     */
    @Override
    public void resetFactory(IResultCallback callback) {
        store.remove(devId, callback);
    }

    @Override
    public void updateIcon(File file, IResultCallback callback) {
        if (store.getDeviceBean(devId) == null) {
            offlineOrMissing(callback);
            return;
        }
        // Only the row's iconUrl field is set to the file's URI and nothing is uploaded, unlike
        // the SDK, which uploads the image.
        store.rowField(devId, "iconUrl", file.toURI().toString());
        store.success(callback);
    }

    @Override
    public void getDeviceProperty(final IPropertyCallback<Map> callback) {
        final JSONObject properties = store.properties(devId);
        store.answer(new Runnable() {
            @Override
            public void run() {
                if (properties == null) {
                    callback.onError(TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "device " + devId + " not found");
                } else {
                    callback.onSuccess(new HashMap<>(properties));
                }
            }
        });
    }

    @Override
    public void saveDeviceProperty(String code, String value, IResultCallback callback) {
        JSONObject properties = store.properties(devId);
        if (properties == null) {
            offlineOrMissing(callback);
            return;
        }
        properties.put(code, value);
        store.success(callback);
    }

    /** The signal strength the device row reports ("wifiSignal"); a device with none answers an error. */
    @Override
    public void requestWifiSignal(final WifiSignalListener listener) {
        final JSONObject properties = store.properties(devId);
        final Object signal = store.rowValue(devId, "wifiSignal");
        store.answer(new Runnable() {
            @Override
            public void run() {
                if (properties == null || !store.isOnline(devId)) {
                    listener.onError(TuyaHomeDataManagerStandIn.CODE_OFFLINE, "device " + devId + " not reachable");
                } else if (signal == null) {
                    listener.onError("NOT_SUPPORT", "device " + devId + " reports no wifi signal");
                } else {
                    listener.onSignalValueFind(String.valueOf(signal));
                }
            }
        });
    }

    private void offlineOrMissing(IResultCallback callback) {
        if (store.getDeviceBean(devId) == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "device " + devId + " not found");
        } else {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_OFFLINE, "device " + devId + " offline");
        }
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
        if (deviceListener != null) {
            store.removeDeviceListener(devId, deviceListener);
            deviceListener = null;
        }
    }
}
