/*
 * Exposes four account combo requests as ITuyaResultCallback calls by wrapping the matching
 * ComboApi request and adapting its Business.ResultListener. Each method forwards success with the
 * response object and failure with the response's error code and message. A null callback still
 * sends the request but discards the outcome.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

public class LightingAccountApi {

    /**
     * Created once per instance and shared by all four methods.
     */
    public final ComboApi api;

    public LightingAccountApi() {
        this.api = new ComboApi();
    }

    public ComboApi getApi() {
        return api;
    }

    /**
     * Delivers the ValidateAlertInfoBean from validateCombo unchanged.
     */
    public void queryValidateAlert(ITuyaResultCallback<ValidateAlertInfoBean> resultCallback) {
        getApi().validateCombo(new Business.ResultListener<ValidateAlertInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ValidateAlertInfoBean o, String error) {
                if (resultCallback != null) {
                    // Error code comes first, then the message, matching the order of the
                    // callback's onError.
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ValidateAlertInfoBean o, String error) {
                // The parsed object is passed on without a null check.
                if (resultCallback != null) {
                    resultCallback.onSuccess(o);
                }
            }
        });
    }

    /**
     * Passes the ComboListBean from getComboList through as-is.
     */
    public void queryComboList(ITuyaResultCallback<ComboListBean> resultCallback) {
        getApi().getComboList(new Business.ResultListener<ComboListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ComboListBean o, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ComboListBean o, String error) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(o);
                }
            }
        });
    }

    /**
     * Sends saveCombo with the given group ID and reports the Boolean from the response.
     */
    public void verifyComboPermission(String groupId, ITuyaResultCallback<Boolean> resultCallback) {
        getApi().saveCombo(groupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean o, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean o, String error) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(o);
                }
            }
        });
    }

    /**
     * Passes the ComboInfoBean from getComboDetail through as-is.
     */
    public void queryComboInfo(ITuyaResultCallback<ComboInfoBean> resultCallback) {
        getApi().getComboDetail(new Business.ResultListener<ComboInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ComboInfoBean o, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ComboInfoBean o, String error) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(o);
                }
            }
        });
    }
}
