/*
 * Serves region lists. Fresh lists come through a RegionListFetcher owned by the shared instance.
 * Cached reads, including sub-regions of a parent code, go to the separate shared
 * LightingRegionCache.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingRegionManager;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.List;

public class RegionManager implements ILightingRegionManager {
    public static RegionManager sInstance;

    /**
     * Creates the instance on first call while holding the class lock.
     */
    public static synchronized RegionManager getInstance() {
        if (sInstance == null) {
            sInstance = new RegionManager();
        }
        return sInstance;
    }

    public RegionListFetcher getRegionCache() {
        return regionCache;
    }

    /**
     * Created along with the manager, so every getRegionList call goes through the same fetcher.
     */
    public final RegionListFetcher regionCache = new RegionListFetcher();

    @Override
    public void getRegionList(ITuyaResultCallback<List<LightingRegionListBean>> callback) {
        getRegionCache().fetchRegions(callback);
    }

    @Override
    public List<LightingRegionListBean> getRegionListFromCache() {
        return LightingRegionCache.getInstance().getRegions();
    }

    @Override
    public List<LightingRegionListBean> getSubRegionListFromCache(String parentCode) {
        return LightingRegionCache.getInstance().getChildRegions(parentCode);
    }
}
