/*
 * Sends repair-order requests for one device through RepairBusiness, each time with the device id
 * and uuid given at construction. Each method turns the business listener's result into the
 * caller's callback. On failure, the response's error code and message go to onError; on success,
 * the parsed bean goes to onSuccess. A null callback is allowed, and the result is then dropped.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.ILightingRepair;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean;

public class RepairManager2 implements ILightingRepair {

    /**
     * Together with deviceId, identifies the device in each request; both are set in the
     * constructor.
     */
    public String deviceUuid;

    public long deviceId;

    public final RepairBusiness business;

    public RepairManager2(long deviceId, String deviceUuid) {
        this.deviceId = deviceId;
        this.deviceUuid = deviceUuid;
        business = new RepairBusiness();
    }

    public RepairBusiness getBusiness() {
        return business;
    }

    /**
     * 提交维修订单
     */
    @Override
    public void finishRepairOrder(String questionId, String touchStone, final String feedBackImgUrl, final ITuyaResultCallback<RepairFinishResultBean> callback) {
        // The question id, touch-stone value and feedback image url are passed to the request
        // unchanged.
        getBusiness().finishRepair(deviceId, deviceUuid, questionId, touchStone, feedBackImgUrl, new Business.ResultListener<RepairFinishResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RepairFinishResultBean repairFinishResultBean, String s) {
                if (callback != null) {
                    // Only the response's code and message are passed on; the bean and the string
                    // supplied on failure are ignored.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RepairFinishResultBean repairFinishResultBean, String s) {
                if (callback != null) {
                    callback.onSuccess(repairFinishResultBean);
                }
            }
        });
    }

    /**
     * 获取维修工单详情
     */
    @Override
    public void getRepairOrderDetail(final ITuyaResultCallback<RepairOrderDetailBean> callback) {
        getBusiness().getRepairDetail(deviceId, deviceUuid, new Business.ResultListener<RepairOrderDetailBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RepairOrderDetailBean repairOrderDetailBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RepairOrderDetailBean repairOrderDetailBean, String s) {
                if (callback != null) {
                    callback.onSuccess(repairOrderDetailBean);
                }
            }
        });
    }

}
