/*
 * Sends a dp string to one area of one home through LightingApi.publishAreaDp and turns the cloud
 * result into IResultCallback calls. onDestroy drops the api, after which publish returns at once.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.api.IAreaControlManager;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Remote area control: the cloud publishes the dp command to the whole area.
 */
public class AreaControlImpl implements IAreaControlManager {
    public final long homeId;
    public final long areaId;
    private LightingApi api = new LightingApi();

    public AreaControlImpl(long homeId, long areaId) {
        this.homeId = homeId;
        this.areaId = areaId;
    }

    @Override
    public void publish(String dps, final IResultCallback callback) {
        // After onDestroy neither onSuccess nor onError is called, so a caller waiting on the
        // callback gets no answer.
        if (api == null) {
            return;
        }
        api.publishAreaDp(homeId, areaId, dps, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        api = null;
    }
}
