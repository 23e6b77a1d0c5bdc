/*
 * Sends the multi-control requests through the inherited async helpers. Every call starts from
 * params, which fixes version 1.0 and requires a session. Calls scoped by a device (dp list, dp
 * relation, link info) also set the home as gid and post devId. Calls on an existing relation post
 * only relationId. Each reply is parsed into the bean named by its listener, either as a single
 * bean or as an ArrayList.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

/**
 * Multi-control requests: groups of switches whose dps follow each other.
 */
public class MultiControlBusiness extends Business {
    public static final String API_MULTI_CONTROL_DISABLE = "tuya.m.multicontrol.disable";
    public static final String API_MULTI_CONTROL_ENABLE = "tuya.m.multicontrol.enable";
    public static final String API_MULTI_CONTROL_DP_LIST = "tuya.m.multicontrol.dp.list";
    public static final String API_MULTI_CONTROL_DP_RELATION = "tuya.m.multicontrol.dp.relation";
    public static final String API_MULTI_CONTROL_DEVICE_LIST = "tuya.m.multicontrol.device.list";
    public static final String API_MULTI_CONTROL_LINK_INFO = "tuya.m.multicontrol.link.info";
    public static final String API_MULTI_CONTROL_SAVE = "tuya.m.multicontrol.save";

    /**
     * Shared start of every request here. It adds no fields, so each method posts its own.
     */
    private static ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        return apiParams;
    }

    /**
     * Same shape as enable: only the relation id is posted, and a Boolean comes back.
     */
    public void disableMultiControl(long relationId, ResultListener<Boolean> listener) {
        ApiParams apiParams = params(API_MULTI_CONTROL_DISABLE);
        apiParams.putPostData("relationId", relationId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void enableMultiControl(long relationId, ResultListener<Boolean> listener) {
        ApiParams apiParams = params(API_MULTI_CONTROL_ENABLE);
        apiParams.putPostData("relationId", relationId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Uses asyncArrayList because the reply is a list, with one DeviceDpInfoBean per element.
     */
    public void getDeviceDpInfoList(long homeId, String devId, ResultListener<ArrayList<DeviceDpInfoBean>> listener) {
        ApiParams apiParams = params(API_MULTI_CONTROL_DP_LIST);
        apiParams.setGid(homeId);
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, DeviceDpInfoBean.class, listener);
    }

    /**
     * Same inputs as getDeviceDpInfoList, but a single DeviceMultiControlRelationBean comes back
     * instead of a list.
     */
    public void getDeviceDpLinkRelation(long homeId, String devId, ResultListener<DeviceMultiControlRelationBean> listener) {
        ApiParams apiParams = params(API_MULTI_CONTROL_DP_RELATION);
        apiParams.setGid(homeId);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DeviceMultiControlRelationBean.class, listener);
    }

    /**
     * No gid is set: the relation id alone selects the devices.
     */
    public void getMultiControlDeviceList(long relationId, ResultListener<ArrayList<MultiControlDevInfoBean>> listener) {
        ApiParams apiParams = params(API_MULTI_CONTROL_DEVICE_LIST);
        apiParams.putPostData("relationId", relationId);
        asyncArrayList(apiParams, MultiControlDevInfoBean.class, listener);
    }

    /**
     * dpId is a String and is posted as given, together with devId, under the home's gid.
     */
    public void queryLinkInfoByDp(long homeId, String devId, String dpId, ResultListener<MultiControlLinkBean> listener) {
        ApiParams apiParams = params(API_MULTI_CONTROL_LINK_INFO);
        apiParams.setGid(homeId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpId", dpId);
        asyncRequest(apiParams, MultiControlLinkBean.class, listener);
    }

    /**
     * The multi-control group as JSON.
     */
    public void saveDeviceMultiControl(long relationId, String multiControl, ResultListener<MultiControlBean> listener) {
        // Posts relationId alongside the already serialized group, and parses the reply as a
        // MultiControlBean.
        ApiParams apiParams = params(API_MULTI_CONTROL_SAVE);
        apiParams.putPostData("relationId", relationId);
        apiParams.putPostData("multiControl", multiControl);
        asyncRequest(apiParams, MultiControlBean.class, listener);
    }
}
