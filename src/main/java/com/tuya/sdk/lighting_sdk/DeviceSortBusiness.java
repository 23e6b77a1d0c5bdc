/*
 * Sends one session-bound request scoped to the gid and reports the Boolean result to the listener
 * asynchronously.
 */
package com.tuya.sdk.lighting_sdk;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceDragItem;

import java.util.List;

/**
 * Cloud request that saves the order of the devices of an area after the user dragged them.
 */
public class DeviceSortBusiness extends Business {

    public void sort(long gid, long areaId, List<DeviceDragItem> items, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.sort", "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("areaId", areaId);
        // The drag items are serialized by fastjson into one JSON array string, in list order.
        apiParams.putPostData("items", JSONArray.toJSONString(items));
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
