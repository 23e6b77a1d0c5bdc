/*
 * Operations on one device, all asynchronous except isMqttConnect. Commands go out either as a map
 * (publishCommands) or as a dps JSON string (publishDps, with an optional TYDevicePublishModeEnum
 * choosing how it is sent). getDp and getDpList ask for current values by dp id.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * One lighting device: dp commands and queries, listeners, name, icon, properties and removal.
 */
public interface ILightingDevice {
    void getDeviceProperty(IPropertyCallback<Map> callback);

    void saveDeviceProperty(String key, String value, IResultCallback callback);

    void getDp(String dpId, IResultCallback callback);

    void getDpList(List<String> dpIds, IResultCallback callback);

    boolean isMqttConnect();

    void publishCommands(Map<String, Object> commands, IResultCallback callback);

    void publishDps(String dps, IResultCallback callback);

    /**
     * Same as the two-argument publishDps, with the publish mode chosen by the caller.
     */
    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    void queryData(String data, IResultCallback callback);

    void queryDev(ITuyaDataCallback<DeviceBean> callback);

    void registerDevListener(IDevListener listener);

    void registerDeviceListener(IDeviceListener listener);

    /**
     * Takes no argument, so it cannot pick one of several registered listeners.
     */
    void unRegisterDevListener();

    void removeDevice(IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void updateIcon(File file, IResultCallback callback);

    void onDestroy();
}
