/*
 * Fetches the lighting region list from the server, with a shared cache as a fallback. The cache
 * is read once before the request is sent. A successful response goes to the callback and is then
 * written to the cache, while a failure serves the earlier snapshot instead.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.ArrayList;
import java.util.List;

public class RegionListFetcher {
    public final RegionLocationsRequest regionRequest = new RegionLocationsRequest();

    public RegionLocationsRequest getRegionRequest() {
        return this.regionRequest;
    }

    public void fetchRegions(ITuyaResultCallback<List<LightingRegionListBean>> iTuyaResultCallback) {
        // The snapshot is taken now, so regions cached by other calls while this request runs are
        // not used for the fallback.
        List regions = LightingRegionCache.getInstance().getRegions();
        getRegionRequest().queryRegionLocations(new Business.ResultListener<ArrayList<LightingRegionListBean>>() {
            public void onFailure(BusinessResponse businessResponse, ArrayList<LightingRegionListBean> arrayList, String str) {
                returnCachedRegions(businessResponse, arrayList, str);
            }

            public void onSuccess(BusinessResponse businessResponse, ArrayList<LightingRegionListBean> arrayList, String str) {
                handleResponse(businessResponse, arrayList, str);
            }

            private void handleResponse(BusinessResponse businessResponse, ArrayList<LightingRegionListBean> arrayList, String str) {
                // With a null callback, a successful response is still written to the cache.
                if (iTuyaResultCallback != null) {
                    // The callback runs before the cache is updated, so code that reads the cache
                    // inside the callback still sees the old regions.
                    iTuyaResultCallback.onSuccess(arrayList);
                }
                LightingRegionCache.getInstance().updateRegions(arrayList);
            }

            // On failure, falls back to the regions cached before the request.
            private void returnCachedRegions(BusinessResponse businessResponse, ArrayList<LightingRegionListBean> arrayList, String str) {
                // With no cached regions, a failure is reported to the callback as an error.
                if (regions != null && regions.size() > 0 && iTuyaResultCallback != null) {
                    iTuyaResultCallback.onSuccess(regions);
                } else if (iTuyaResultCallback != null) {
                    iTuyaResultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }
}
