/*
 * Ticket operations scoped by a group id, each delivering its result to a callback.
 */
package com.tuya.smart.lighting.sdk.repair;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;

import java.util.ArrayList;

/**
 * Repair tickets of a project: create, list, fault types and a device's configuration.
 */
public interface ILightingRepairManager {
    /**
     * imagePaths is one string, and creation delivers a String result.
     */
    void createRepairOrder(long groupId, String deviceId, String faultId, String otherFaultReview, String imagePaths, ITuyaResultCallback<String> callback);

    void getDeviceConfigInfo(long groupId, String deviceId, ITuyaResultCallback<DeviceConfigInfoBean> callback);

    void getRepairFaultTypeList(long groupId, ITuyaResultCallback<ArrayList<RepairFaultTypeBean>> callback);

    /**
     * Paged by pageNum and pageSize, and filtered by an int status.
     */
    void getRepairList(long groupId, int pageNum, int pageSize, int status, ITuyaResultCallback<RepairListBean> callback);
}
