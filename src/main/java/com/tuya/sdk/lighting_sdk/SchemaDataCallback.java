/*
 * Follows DeviceListResultListener. After schemas load, it passes the device list kept from the
 * network reply, not the schema result, to LightingDeviceManager.processDeviceList with the
 * caller's callback. Schema errors are forwarded to that callback unchanged.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class SchemaDataCallback implements ITuyaDataCallback<List<DeviceBean>> {
    public final DeviceListResultListener listener;
    public final LightingDeviceListBean bean;

    public SchemaDataCallback(DeviceListResultListener listener, LightingDeviceListBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    public void onSchemaLoaded(List<DeviceBean> result) {
        // The schema result is unused; processDeviceList decides between immediate delivery and
        // background cache writing.
        listener.manager.processDeviceList(bean, listener.callback);


    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        listener.callback.onError(errorCode, errorMessage);
    }

    @Override
    public void onSuccess(List<DeviceBean> result) {

        onSchemaLoaded(result);
    }
}
