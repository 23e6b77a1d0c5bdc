/*
 * Runs one home-list query through its own HomeListBusiness. On success it records every returned
 * device id under homeId in the relation cache, then reports true; errors pass through unchanged.
 * onDestroy hands teardown to that same business.
 */
package com.tuya.sdk.home;

import android.content.Context;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;

/**
 * Brings the home's devices, meshes and areas up to date after devices were bound to it.
 */
public class HomeNetworkRequest {
    private final Context context;
    private final HomeListBusiness business = new HomeListBusiness();

    public HomeNetworkRequest(Context context) {
        this.context = context;
    }

    public void syncHomeDevices(final long homeId, final HomeBatchCallback<Boolean> callback) {
        business.queryHomeList(homeId, new HomeBatchCallback<TuyaListDataBean>() {
            @Override
            public void onSuccess(TuyaListDataBean result) {
                // A null device list still counts as success: nothing is added and true is
                // reported.
                if (result.getDeviceRespBeen() != null) {
                    for (DeviceRespBean device : result.getDeviceRespBeen()) {
                        // Add only; a device the home already holds is ignored by the set.
                        TuyaHomeRelationCacheManager.getInstance().addDevToHome(homeId, device.getDevId());
                    }
                }
                callback.onSuccess(true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
