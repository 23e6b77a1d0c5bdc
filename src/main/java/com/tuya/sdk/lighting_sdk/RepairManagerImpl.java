/*
 * Implements the repair-manager interface by passing each call to a RepairBusiness and turning its
 * Business.ResultListener reply into the caller's ITuyaResultCallback. Every method has the same
 * shape: success passes the parsed result to onSuccess, failure passes the response's error code
 * and message to onError, and a null callback means the reply is ignored. A shared instance comes
 * from getInstance, and setRepairApi can swap the RepairBusiness used by later calls.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairManager;
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;

import java.util.ArrayList;

public class RepairManagerImpl implements ILightingRepairManager {
    /**
     * Read through getRepairApi on every call, so a replacement set with setRepairApi applies to
     * requests started after it.
     */
    public RepairBusiness repairApi;

    public RepairManagerImpl() {
        this.repairApi = new RepairBusiness();
    }

    public RepairBusiness getRepairApi() {
        return this.repairApi;
    }

    @Override
    public void createRepairOrder(long groupId, String deviceId, String faultId, final String otherFaultReview, String imagePaths, final ITuyaResultCallback<String> resultCallback) {
        // The RepairBusiness method takes otherFaultReview and imagePaths before faultId, so the
        // arguments go in that order rather than in the order of this method's parameters.
        getRepairApi().createRepairTicket(groupId, deviceId, otherFaultReview, imagePaths, faultId, new Business.ResultListener<String>() {
            public void onFailure(BusinessResponse bizResponse, final String suc, String errorMessage) {
                if (resultCallback != null) {
                    // Error code first, then message, in every method of this class.
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse bizResponse, String suc, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(suc);
                }
            }
        });
    }

    @Override
    public void getDeviceConfigInfo(long groupId, String deviceId, final ITuyaResultCallback<DeviceConfigInfoBean> resultCallback) {
        getRepairApi().getDeviceConfig(groupId, deviceId, new Business.ResultListener<DeviceConfigInfoBean>() {
            public void onFailure(BusinessResponse bizResponse, DeviceConfigInfoBean suc, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse bizResponse, DeviceConfigInfoBean suc, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(suc);
                }
            }
        });
    }

    @Override
    public void getRepairFaultTypeList(long groupId, final ITuyaResultCallback<ArrayList<RepairFaultTypeBean>> resultCallback) {
        // Fault types are fetched per group only and delivered as the ArrayList that
        // RepairBusiness produced.
        getRepairApi().getFaultTypes(groupId, new Business.ResultListener<ArrayList<RepairFaultTypeBean>>() {
            public void onFailure(BusinessResponse bizResponse, ArrayList<RepairFaultTypeBean> suc, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse bizResponse, ArrayList<RepairFaultTypeBean> suc, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(suc);
                }
            }
        });
    }

    @Override
    public void getRepairList(long groupId, int pageNum, int pageSize, int status, final ITuyaResultCallback<RepairListBean> resultCallback) {
        // Page number, page size and status are passed through unchanged, with no range check
        // here.
        getRepairApi().getRepairList(groupId, pageNum, pageSize, status, new Business.ResultListener<RepairListBean>() {
            public void onFailure(BusinessResponse bizResponse, RepairListBean suc, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse bizResponse, RepairListBean suc, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(suc);
                }
            }
        });
    }

    public void setRepairApi(RepairBusiness repairApi) {
        this.repairApi = repairApi;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance through this method.
     */
    public static synchronized RepairManagerImpl getInstance() {
        if (instance == null) {
            instance = new RepairManagerImpl();
        }
        return instance;
    }

    /**
     * Starts null and is filled by the first getInstance call.
     */
    public static RepairManagerImpl instance;
}
