/*
 * A single static helper builds the session-bound params for the area-list call at version 3.0. It
 * scopes the call by gid and posts the parent areaId; for example (5, 0) asks for the top-level
 * areas of project 5.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.base.ApiParams;

/**
 * Builds the request parameters for area lists.
 */
public class AreaParamsFactory {

    /**
     * The areas directly under areaId in the project gid; areaId 0 means the top level.
     */
    public static ApiParams createAreaListParams(long gid, long areaId) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.list", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        return apiParams;
    }
}
