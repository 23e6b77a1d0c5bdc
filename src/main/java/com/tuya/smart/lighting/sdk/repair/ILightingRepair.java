/*
 * Works on one repair ticket whose ids are fixed when the instance is made, so the detail call
 * takes only a callback.
 */
package com.tuya.smart.lighting.sdk.repair;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean;

/**
 * One repair ticket: its detail, and finishing it.
 */
public interface ILightingRepair {
    /**
     * Finishing takes a question id, a touchStone value and a feedback image URL string.
     */
    void finishRepairOrder(String questionId, String touchStone, String feedBackImgUrl, ITuyaResultCallback<RepairFinishResultBean> callback);

    void getRepairOrderDetail(ITuyaResultCallback<RepairOrderDetailBean> callback);
}
