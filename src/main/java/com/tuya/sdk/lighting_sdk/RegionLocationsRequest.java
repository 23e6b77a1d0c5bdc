/*
 * Requests the region tree from the cloud API, version 1.0, asynchronously. The caller's listener
 * receives the result as a list of LightingRegionListBean.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.ArrayList;

/**
 * 区域树请求类，用于获取区域树数据
 */
public class RegionLocationsRequest extends Business {

    /**
     * @param listListener 回调
     */
    public void queryRegionLocations(ResultListener<ArrayList<LightingRegionListBean>> listListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.region.locations", "1.0");
        asyncArrayList(apiParams, LightingRegionListBean.class, listListener);
    }

}
