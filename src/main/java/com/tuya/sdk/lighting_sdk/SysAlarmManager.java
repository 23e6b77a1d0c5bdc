/*
 * Exposes system alarm queries for a home by adapting the network listeners of SysAlarmBusiness to
 * ITuyaResultCallback. One shared instance is built lazily with a double-checked lock on a
 * volatile field, and it owns one SysAlarmBusiness used by all three calls. Each call forwards
 * failures as the response's error code and message and successes as the parsed bean. The result
 * is dropped when the callback is null.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean;
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean;
import com.tuya.smart.sdk.api.ILightingSysAlarm;

public class SysAlarmManager implements ILightingSysAlarm {
    public final SysAlarmBusiness business;
    /**
     * volatile makes the fully built manager visible to threads that skip the lock.
     */
    public static volatile SysAlarmManager instance;

    public SysAlarmManager() {
        business = new SysAlarmBusiness();
    }

    public static SysAlarmManager getInstance() {
        if (instance == null) {
            synchronized (SysAlarmManager.class) {
                if (instance == null) {
                    instance = new SysAlarmManager();
                }
            }
        }
        return instance;
    }

    /**
     * All three request methods go through this getter rather than the field.
     */
    public SysAlarmBusiness getBusiness() {
        return business;
    }

    /**
     * offsetKey, limit and alarmType are passed unchanged to requestAlarmList.
     */
    @Override
    public void getSysAlarmList(long homeId, int offsetKey, int limit, int alarmType, ITuyaResultCallback<SysAlarmListBean> callback) {
        getBusiness().requestAlarmList(homeId, offsetKey, limit, alarmType, new Business.ResultListener<SysAlarmListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SysAlarmListBean sysAlarmListBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SysAlarmListBean sysAlarmListBean, String s) {
                if (callback != null) {
                    callback.onSuccess(sysAlarmListBean);
                }
            }
        });
    }

    /**
     * Only the home id is sent. The counts bean arrives exactly as parsed from the response.
     */
    @Override
    public void getUnhandledAlarmCounts(long homeId, ITuyaResultCallback<SysAlarmCountsBean> callback) {
        getBusiness().requestAlarmCounts(homeId, new Business.ResultListener<SysAlarmCountsBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SysAlarmCountsBean sysAlarmCountsBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SysAlarmCountsBean sysAlarmCountsBean, String s) {
                if (callback != null) {
                    callback.onSuccess(sysAlarmCountsBean);
                }
            }
        });
    }

    /**
     * The Boolean from the response is handed on without its value being inspected.
     */
    @Override
    public void dismissAlarm(long homeId, String relationId, ITuyaResultCallback<Boolean> callback) {
        getBusiness().requestDismissAlarm(homeId, relationId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }
}
