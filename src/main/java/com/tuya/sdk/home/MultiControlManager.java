/*
 * Implements the device multi-control interface by forwarding each request to one
 * MultiControlBusiness and turning its result listener into the caller's callback. Calls keyed by
 * device id first look up the owning home id in the home relation cache. When that lookup returns
 * a sentinel, they fail at once without sending a request. Calls keyed by relation id go straight
 * to the business layer. On success the callback receives the listener's payload unchanged; on
 * failure it receives the error code and message taken from the BusinessResponse. destroy hands
 * teardown to the business object that every method shares.
 */
package com.tuya.sdk.home;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public class MultiControlManager implements ITuyaDeviceMultiControl {
    /**
     * Every method sends its request through this instance, and destroy passes teardown to it.
     */
    public MultiControlBusiness business = new MultiControlBusiness();

    /**
     * Looks up the home that owns a device in the relation cache. Callers here treat 0 as a device
     * outside the home and, where they check for it, -1 as the home module being absent.
     */
    private long resolveHomeId(String devId) {
        return TuyaHomeRelationCacheManager.getInstance().getHomeIdByDevId(devId);
    }

    /**
     * Takes only a relation id, so no home lookup is done. A null callback is tolerated: both
     * listener branches check it before use, so the request still runs and its result is dropped.
     */
    @Override
    public void disableMultiControl(long relationId, final ITuyaResultCallback<Boolean> resultCallback) {
        business.disableMultiControl(relationId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String errorMsg) {
                // The error passed on comes from businessResponse; the listener's own errorMsg
                // argument is not used.
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    return;
                }
            }
        });
    }

    /**
     * Works like disableMultiControl, with the same null-tolerant callback and the same error
     * mapping; only the business call differs.
     */
    @Override
    public void enableMultiControl(long relationId, final ITuyaResultCallback<Boolean> resultCallback) {
        business.enableMultiControl(relationId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean s, String s1) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(s);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean s, String s1) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    return;
                }
            }
        });
    }

    @Override
    public void getDeviceDpInfoList(String devId, final ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> resultCallback) {
        // The home id is resolved before any request because the business call is scoped by home.
        // A result of 0 ends the call here with an empty error code and the removal message.
        long homeId = resolveHomeId(devId);
        if (homeId == 0) {
            resultCallback.onError("", "The device not belongs this home or it has been removed");
            return;
        }
        business.getDeviceDpInfoList(homeId, devId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> deviceDpInfoBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(deviceDpInfoBeans);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> deviceDpInfoBeans, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    return;
                }
            }
        });
    }

    @Override
    public void getDeviceDpLinkRelation(String devId, final ITuyaDataCallback<DeviceMultiControlRelationBean> resultCallback) {
        long homeId = resolveHomeId(devId);
        // Two sentinels are told apart: -1 reports that the home module does not exist, and 0
        // reports the removal message. Both use an empty error code and send no request. For
        // example, if resolveHomeId returns 42, it passes both tests and 42 is sent along with
        // devId.
        if (homeId == -1l) {
            resultCallback.onError("", "home module not exist");
            return;
        } else if (homeId == 0) {
            resultCallback.onError("", "The device not belongs this home or it has been removed");
            return;
        }

        business.getDeviceDpLinkRelation(homeId, devId, new Business.ResultListener<DeviceMultiControlRelationBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceMultiControlRelationBean deviceMultiControlRelationBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(deviceMultiControlRelationBeans);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceMultiControlRelationBean deviceMultiControlRelationBeans, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    return;
                }
            }
        });
    }

    @Override
    public void getMultiControlDeviceList(long relationId, final ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> resultCallback) {
        // Keyed by relation id, so the device list is fetched without a home lookup; the list the
        // listener receives is passed to the callback as is.
        business.getMultiControlDeviceList(relationId, new Business.ResultListener<ArrayList<MultiControlDevInfoBean>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<MultiControlDevInfoBean> multiControlDevInfoBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(multiControlDevInfoBeans);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<MultiControlDevInfoBean> multiControlDevInfoBeans, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    return;
                }
            }
        });
    }

    @Override
    public void queryLinkInfoByDp(String devId, String dpId, final ITuyaDataCallback<MultiControlLinkBean> resultCallback) {
        // Applies the same home id checks as getDeviceDpLinkRelation; the data point id is passed
        // through together with the device and home ids.
        long homeId = resolveHomeId(devId);
        if (homeId == -1l) {
            resultCallback.onError("", "home module not exist");
            return;
        } else if (homeId == 0) {
            resultCallback.onError("", "The device not belongs this home or it has been removed");
            return;
        }
        business.queryLinkInfoByDp(homeId, devId, dpId, new Business.ResultListener<MultiControlLinkBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, MultiControlLinkBean multiControlLinkBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(multiControlLinkBean);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, MultiControlLinkBean multiControlLinkBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    return;
                }
            }
        });
    }

    @Override
    public void saveDeviceMultiControl(long relationId, MultiControlBean multiControlBean, final ITuyaResultCallback<MultiControlBean> resultCallback) {
        // The bean is serialized to a JSON string with fastjson here, so both
        // saveDeviceMultiControl overloads reach the same business call with a string. The bean
        // given to the callback is the listener's payload, not the argument passed in.
        business.saveDeviceMultiControl(relationId, JSON.toJSONString(multiControlBean), new Business.ResultListener<MultiControlBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, MultiControlBean multiControlBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(multiControlBean);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, MultiControlBean multiControlBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    return;
                }
            }
        });
    }

    /**
     * Passes teardown to the business object; this manager holds no other state to release.
     */
    public void destroy() {
        business.onDestroy();
    }

    /**
     * Takes an already serialized multi-control JSON string and sends it unchanged, skipping the
     * serialization done by the bean overload.
     */
    @Override
    public void saveDeviceMultiControl(long relationId, String multiControlBean, final ITuyaResultCallback<MultiControlBean> resultCallback) {
        business.saveDeviceMultiControl(relationId, multiControlBean, new Business.ResultListener<MultiControlBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, MultiControlBean multiControlBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(multiControlBean);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, MultiControlBean multiControlBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    return;
                }
            }
        });
    }

}
