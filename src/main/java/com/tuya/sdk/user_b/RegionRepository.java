/*
 * Wraps RegionLocationsRequest. getRegionList sends the query and turns the reply into the
 * IGetRegionCallback: a failure becomes code and message, a success becomes the list. One request
 * object serves every call until onDestroy passes through to it.
 */
package com.tuya.sdk.user_b;

import android.content.Context;

import com.tuya.sdk.lighting_sdk.RegionLocationsRequest;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.ArrayList;

/** Fetches the region list from the cloud and hands it to the caller's callback. */
public class RegionRepository {
    private final RegionLocationsRequest request = new RegionLocationsRequest();

    public RegionRepository(Context context, Object unused) {
    }

    public void getRegionList(String countryCode, final IGetRegionCallback callback) {
        request.queryRegionLocations(new Business.ResultListener<ArrayList<LightingRegionListBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<LightingRegionListBean> data, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<LightingRegionListBean> data, String apiName) {
                // The list goes to the callback as received, with no filtering or sorting.
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Forwards to the shared request's onDestroy; that same request served every earlier
     * getRegionList call.
     */
    public void onDestroy() {
        request.onDestroy();
    }
}
