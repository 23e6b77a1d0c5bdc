/*
 * Gives energy statistics queries for a project: area detail and area lists, area and subentry
 * rankings, subentry details and previews, and report device counts, pages and purposes. Each
 * method passes its arguments to the one EnergyBusiness object and wraps the caller's callback in
 * a Business.ResultListener. Calls are asynchronous: each method returns at once and the outcome
 * arrives later through the listener. A failure is passed on as the response's error code and
 * message, a success as the parsed bean or list. A null callback makes either outcome be dropped
 * without notice.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean;
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean;
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean;
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean;
import com.tuya.smart.lighting.sdk.power.ILightingEnergy;

import java.util.ArrayList;

public class LightingEnergyManager implements ILightingEnergy {
    /**
     * The only state, created with the manager and used by every request. The manager caches no
     * results itself.
     */
    public final EnergyBusiness business = new EnergyBusiness();

    @Override // com.tuya.smart.lighting.sdk.power.ILightingEnergy
    public void requestEnergyAreaDetail(long projectId, int type, long areaId, long beginTime, long endTime, final ITuyaResultCallback<EnergyAreaDetailBean> resultCallback) {
        // The business call takes areaId after the time range, not before it as this method does,
        // so keep that order when changing either signature.
        this.business.requestEnergyAreaDetail(projectId, type, beginTime, endTime, areaId, new Business.ResultListener<EnergyAreaDetailBean>() {
            public void onFailure(BusinessResponse businessResponse, EnergyAreaDetailBean energyAreaDetailBean, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // A null callback is allowed, so the check skips notification instead of
                    // throwing.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse businessResponse, EnergyAreaDetailBean energyAreaDetailBean, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // The parsed area detail goes to the caller unchanged.
                    callback.onSuccess(energyAreaDetailBean);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.power.ILightingEnergy
    public void requestEnergyAreaDetailList(long projectId, int type, long beginTime, long endTime, String filter, final ITuyaResultCallback<ArrayList<EnergyAreaDetailBean>> resultCallback) {
        // Same argument order as this method. The filter string goes through without checks, so
        // null or empty handling is up to the business layer.
        this.business.requestEnergyAreaDetailList(projectId, type, beginTime, endTime, filter, new Business.ResultListener<ArrayList<EnergyAreaDetailBean>>() {
            public void onFailure(BusinessResponse businessResponse, ArrayList<EnergyAreaDetailBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse businessResponse, ArrayList<EnergyAreaDetailBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // Hands over the list as parsed, without copying.
                    callback.onSuccess(arrayList);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.power.ILightingEnergy
    public void requestEnergyAreaRank(long projectId, long areaId, int type, long time, final ITuyaResultCallback<ArrayList<EnergyRankBean>> resultCallback) {
        // Argument order matches this method: project, area, type, then time.
        this.business.requestEnergyAreaRank(projectId, areaId, type, time, new Business.ResultListener<ArrayList<EnergyRankBean>>() {
            public void onFailure(BusinessResponse businessResponse, ArrayList<EnergyRankBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse businessResponse, ArrayList<EnergyRankBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // Passes the ranking list as received, with no sorting or trimming here.
                    callback.onSuccess(arrayList);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.power.ILightingEnergy
    public void requestEnergyReportDeviceSize(long projectId, final ITuyaResultCallback<Integer> resultCallback) {
        // Needs only the project id. The count comes back boxed.
        this.business.requestEnergyReportDeviceSize(projectId, new Business.ResultListener<Integer>() {
            public void onFailure(BusinessResponse businessResponse, Integer num, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse businessResponse, Integer num, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // The boxed count goes on as is, so a caller unboxing it should expect the
                    // value the business layer gave.
                    callback.onSuccess(num);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.power.ILightingEnergy
    public void requestEnergyReportDevices(long projectId, long beginTime, long endTime, String purpose, String filter, int pageNo, int pageSize, final ITuyaResultCallback<EnergyReportDeviceBean> resultCallback) {
        // Passes filter before purpose, the reverse of this method's parameter order. Swapping
        // them would send each value in the other's place.
        this.business.requestEnergyReportDevices(projectId, beginTime, endTime, filter, purpose, pageNo, pageSize, new Business.ResultListener<EnergyReportDeviceBean>() {
            public void onFailure(BusinessResponse businessResponse, EnergyReportDeviceBean energyReportDeviceBean, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // Failure carries no partial page, only the error code and message.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse businessResponse, EnergyReportDeviceBean energyReportDeviceBean, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // A single bean, presumably one page selected by pageNo and pageSize, returned
                    // whole.
                    callback.onSuccess(energyReportDeviceBean);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.power.ILightingEnergy
    public void requestEnergyReportPurposes(long projectId, String filter, final ITuyaResultCallback<ArrayList<EnergyPurposeBean>> resultCallback) {
        // Project and filter are passed in the same order as received.
        this.business.requestEnergyReportPurposes(projectId, filter, new Business.ResultListener<ArrayList<EnergyPurposeBean>>() {
            public void onFailure(BusinessResponse businessResponse, ArrayList<EnergyPurposeBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse businessResponse, ArrayList<EnergyPurposeBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // The purpose list goes to the caller as parsed.
                    callback.onSuccess(arrayList);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.power.ILightingEnergy
    public void requestEnergySubentryDetail(long projectId, int type, long time, int subentryType, final ITuyaResultCallback<EnergySubentryBean> resultCallback) {
        // Keeps the order type, time, subentryType, matching this method's parameters.
        this.business.requestEnergySubentryDetail(projectId, type, time, subentryType, new Business.ResultListener<EnergySubentryBean>() {
            public void onFailure(BusinessResponse businessResponse, EnergySubentryBean energySubentryBean, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse businessResponse, EnergySubentryBean energySubentryBean, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // The subentry detail bean is handed over unchanged.
                    callback.onSuccess(energySubentryBean);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.power.ILightingEnergy
    public void requestEnergySubentryPreview(long projectId, int type, long time, final ITuyaResultCallback<ArrayList<EnergyRankBean>> resultCallback) {
        // Takes no area id, unlike the subentry rank query below, and returns the same rank bean
        // type.
        this.business.requestEnergySubentryPreview(projectId, type, time, new Business.ResultListener<ArrayList<EnergyRankBean>>() {
            public void onFailure(BusinessResponse businessResponse, ArrayList<EnergyRankBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse businessResponse, ArrayList<EnergyRankBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // Delivers the preview entries as the same rank beans used by the ranking
                    // calls.
                    callback.onSuccess(arrayList);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.power.ILightingEnergy
    public void requestEnergySubentryRank(long projectId, long areaId, int type, long time, final ITuyaResultCallback<ArrayList<EnergyRankBean>> resultCallback) {
        // Takes the same argument order as the area rank query, but goes to the subentry rank
        // request.
        this.business.requestEnergySubentryRank(projectId, areaId, type, time, new Business.ResultListener<ArrayList<EnergyRankBean>>() {
            public void onFailure(BusinessResponse businessResponse, ArrayList<EnergyRankBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void onSuccess(BusinessResponse businessResponse, ArrayList<EnergyRankBean> arrayList, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // Delivers the subentry ranking list as received.
                    callback.onSuccess(arrayList);
                }
            }
        });
    }
}
