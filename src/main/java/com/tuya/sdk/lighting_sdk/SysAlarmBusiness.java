/*
 * Wraps three alarm endpoints for a home: list, count and dismiss. Each method builds version 1.0
 * ApiParams, sets the home id as the gid and adds its post fields. It then sends an asynchronous
 * request whose response is parsed into the given class and passed to the listener.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean;
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean;

public class SysAlarmBusiness extends Business {
    public static final String QUERY_ACTION = "tuya.m.cl.sysalarm.query";
    public static final String COUNT_ACTION = "tuya.m.cl.sysalarm.count";
    public static final String DISMISS_ACTION = "tuya.m.cl.sysalarm.disalarm";

    /**
     * offsetKey, limit and alarmType are posted as given, with no range checks.
     */
    public void requestAlarmList(long homeId, int offsetKey, int limit, int alarmType, Business.ResultListener<SysAlarmListBean> listener) {

        ApiParams apiParams = new ApiParams(QUERY_ACTION, "1.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("offsetKey", offsetKey);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("alarmType", alarmType);
        asyncRequest(apiParams, SysAlarmListBean.class, listener);
    }

    /**
     * The response body is parsed as a Boolean.
     */
    public void requestDismissAlarm(long homeId, String relationId, Business.ResultListener<Boolean> listener) {

        ApiParams apiParams = new ApiParams(DISMISS_ACTION, "1.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("relationId", relationId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void requestAlarmCounts(long homeId, Business.ResultListener<SysAlarmCountsBean> listener) {

        ApiParams apiParams = new ApiParams(COUNT_ACTION, "1.0");
        apiParams.setGid(homeId);
        asyncRequest(apiParams, SysAlarmCountsBean.class, listener);
    }
}
