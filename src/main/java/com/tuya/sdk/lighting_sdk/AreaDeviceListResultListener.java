/*
 * Turns the network reply for a device-list request filtered by type into the caller's callback.
 * On success, it asks the manager's device plugin to load schemas for the returned devices, and
 * AreaSchemaDataCallback takes over from there. On failure, it forwards the response's error code
 * and message. The manager and callback fields are public because AreaSchemaDataCallback reads
 * them after schemas arrive.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;

public class AreaDeviceListResultListener implements Business.ResultListener<LightingDeviceListBean> {
    public final LightingDeviceManager manager;
    public final ITuyaResultCallback callback;

    public AreaDeviceListResultListener(LightingDeviceManager manager, ITuyaResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void reportError(BusinessResponse businessResponse, LightingDeviceListBean lightingDeviceListBean, String s) {
        // The bean and string arguments are ignored here, so the caller sees only the response's
        // error code and message.
        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
    }

    public void fetchSchema(BusinessResponse businessResponse, LightingDeviceListBean lightingDeviceListBean, String s) {
        // The caller's callback is not touched here. It is reached later through
        // AreaSchemaDataCallback, on schema success or failure.
        LightingDeviceManager.getDevicePlugin(manager).getTuyaSmartDeviceInstance().getSchema(lightingDeviceListBean.getDevices(), new AreaSchemaDataCallback(this, lightingDeviceListBean));
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, LightingDeviceListBean lightingDeviceListBean, String s) {
        reportError(businessResponse, lightingDeviceListBean, s);
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, LightingDeviceListBean lightingDeviceListBean, String s) {
        fetchSchema(businessResponse, lightingDeviceListBean, s);

    }

}
