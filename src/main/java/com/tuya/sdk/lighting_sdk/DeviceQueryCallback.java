/*
 * Receives the answer to one device query and records it on the shared QueryTask. A success raises
 * successCount and an error raises failCount. After either one, checkFinished decides whether
 * every query in the batch has answered.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceQueryCallback implements ITuyaDataCallback {

    /**
     * One QueryTask is shared by all callbacks of a run, and they all update the same counters.
     */
    public final QueryTask task;

    public DeviceQueryCallback(QueryTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        DeviceBean deviceBean = (DeviceBean) result;
        onDeviceQueried(deviceBean);
    }

    public void onDeviceQueried(DeviceBean deviceBean) {
        L.d(GroupDeviceQuery.TAG, "query " + deviceBean.getDevId() + " success");
        // The count rises before checkFinished, so the last answer to arrive is the one that makes
        // successCount plus failCount reach totalCount.
        task.successCount++;
        task.checkFinished();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        L.d(GroupDeviceQuery.TAG, "errorCode:" + errorCode + "  msg:" + errorMessage);
        // An error counts toward completion just like a success, so a batch with failures still
        // clears the querying flag.
        task.failCount++;
        task.checkFinished();
    }
}
