/*
 * Sends area-related network requests for one project, passing the project id fixed at
 * construction to every area request. Results arrive asynchronously through the network library's
 * ResultListener. Most are handed straight on to a caller's listener; the dp mapping table is
 * instead stored in DpTransferCache under a fixed key. Two request objects are held: areaApi
 * serves the dp rules, area list and condition list calls, and areaBusiness serves
 * requestAreaList.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DpTransferBean;

import java.util.ArrayList;

/**
 * 区域管理的数据加载器
 */
public class AreaLoader {
    public static final String TAG = "LightingProjectKitModel";

    // 区域管理相关接口
    public final LightingBusiness areaApi = new LightingBusiness();
    public final LightingAreaApi areaBusiness = new LightingAreaApi();

    public final long projectId;

    public AreaLoader(long projectId) {
        this.projectId = projectId;
    }

    public LightingAreaApi getAreaBusiness() {
        return areaBusiness;
    }

    /**
     * 加载 DP点映射表
     */
    public void loadDpTransferTable() {
        // On failure the error is only logged and the cache is left as it was. On success the
        // response is stored in DpTransferCache under the key "dp_transfer_table", where other
        // code can read it.
        getAreaApi().requestDpRules(new Business.ResultListener<DpTransferBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DpTransferBean apiResult, String apiName) {
                L.e(TAG, "getDpTransferData failed:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DpTransferBean apiResult, String apiName) {
                DpTransferCache.getInstance().put("dp_transfer_table", apiResult);
            }
        });

    }

    /**
     * 区域管理的api
     *
     * @return AreaApi
     */
    public LightingBusiness getAreaApi() {
        return areaApi;
    }

    public void loadAreaList(final IAreaRequestListener listener) {
        // The listener must not be null, because both callbacks call it without a check, unlike
        // loadAreaListInProject. The error code and message are taken from the BusinessResponse.
        getAreaApi().requestAreaList(projectId, new Business.ResultListener<ArrayList<AreaBean>>() {//获取区域列表

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AreaBean> apiResult, String apiName) {
                listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AreaBean> apiResult, String apiName) {
                listener.onSuccess(apiResult);
            }
        });
    }

    //返回区域列表
    public void requestAreaList(Business.ResultListener<ArrayList<AreaBean>> listener) {
        // The caller's listener is passed through unchanged, with the third argument fixed at 0.
        getAreaBusiness().getAreaList(projectId, 0, listener);
    }

    /**
     * 查询项目下挂在区域下设备条件的列表数据
     *
     * @param showAll 是否查询所有区域，否则仅查询没有父级的区域
     */
    public void loadAreaListInProject(boolean showAll, boolean needCondition, final ITuyaResultCallback<AreaListInProjectResponse> resultCallback) {
        // Note the order of arguments: this method takes showAll before needCondition, but
        // requestAreaConditionList receives needCondition first. If resultCallback is null the
        // request is still sent, and both outcomes are dropped.
        getAreaApi().requestAreaConditionList(projectId, needCondition, showAll, new Business.ResultListener<AreaListInProjectResponse>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AreaListInProjectResponse apiResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AreaListInProjectResponse apiResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(apiResult);
                }
            }
        });
    }
}
