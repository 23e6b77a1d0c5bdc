/*
 * A transfer step that asks the cloud how devices split into mesh filter groups and hands the
 * resulting groups to its parent task. process is the entry point: it casts its argument to a
 * device-id list and calls filterDevices. filterDevices starts an asynchronous GroupManager
 * request and returns 0 at once, before any reply arrives. On failure the error message is
 * recorded in errorMsgs and passed with its code to the transfer listener; on success the groups
 * go to the parent's process.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.List;

public class FilterMeshDeviceTransferDeal extends GroupTransferTask {

    public static final String TAG = "FilterMeshDeviceTransferDeal";
    public final List<String> deviceIds;
    public final GroupManager meshFilterApi;

    public FilterMeshDeviceTransferDeal(long gid, long areaId, List devices, DefaultDeviceTransferListener listener) {
        super(gid, areaId, devices, listener);
        deviceIds = devices;
        meshFilterApi = GroupManager.getInstance();
    }

    public int filterDevices(List<String> devs) {
        LightingLoggerHelper.input(logParams, devs);
        // The request sends the deviceIds list captured in the constructor; devs is only written
        // to the log.
        meshFilterApi.filterMeshDevices(groupId, areaId, deviceIds, new Business.ResultListener<List<FilterGroup>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, List<FilterGroup> group, String apiName) {
                errorMsgs.add(bizResponse.getErrorMsg());
                transferListener.onError(bizResponse.getErrorMsg(), bizResponse.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, List<FilterGroup> group, String apiName) {
                // Both branches pass the list on, so a null or empty result also reaches the
                // parent's process and is logged.
                if (group != null && group.size() > 0) {
                    getParent().process(group);
                    logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                } else {
                    getParent().process(group);
                    logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                }
            }
        });
        return 0;
    }


    @Override
    public void doExecute() {

    }

    @Override
    public int process(Object object) {
        return filterDevices((List<String>) object);
    }
}
