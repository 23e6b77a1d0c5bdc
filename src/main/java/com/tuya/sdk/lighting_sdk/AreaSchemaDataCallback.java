/*
 * Second step after AreaDeviceListResultListener. Once schema loading succeeds, it hands the
 * device list kept from the network reply to LightingDeviceManager.processDeviceList with the
 * caller's callback. A schema error goes straight to that callback.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class AreaSchemaDataCallback implements ITuyaDataCallback<List<DeviceBean>> {
    public final AreaDeviceListResultListener listener;
    public final LightingDeviceListBean bean;

    public AreaSchemaDataCallback(AreaDeviceListResultListener listener, LightingDeviceListBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    public void onSchemaLoaded(List<DeviceBean> result) {
        // The loaded DeviceBean list is not used: the stored bean from the network reply is what
        // gets processed and delivered.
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
