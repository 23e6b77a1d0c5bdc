/*
 * Adapts the two mobile-binding requests of UserBindBusiness to the SDK's IResultCallback:
 * sendBindVerifyCode asks for a code, then bindMobile submits the number together with that code.
 * Each call wraps the callback in a Business.ResultListener that ignores the Boolean result and
 * message string. Callers therefore learn only of success, or of the response's error code and
 * message. onDestroy is passed on to the business object.
 */
package com.tuya.sdk.user_b;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.IClearable;
import com.tuya.smart.sdk.api.IResultCallback;

public class MobileBindBusiness implements IClearable {

    /**
     * Both requests go through this one instance, so a single onDestroy call reaches both of them.
     */
    public UserBindBusiness business = new UserBindBusiness();

    public void sendBindVerifyCode(String countryCode, String mobile, final IResultCallback resultCallback) {
        business.sendBindVerifyCode(countryCode, mobile, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // A null callback is allowed, and the outcome is then dropped without notice.
                if (null != resultCallback) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    public void onDestroy() {
        if (null != business) {
            business.onDestroy();
        }
    }

    public void bindMobile(String countryCode, String mobile, String verifyCode, final IResultCallback resultCallback) {
        business.bindMobile(countryCode, mobile, verifyCode, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (null != resultCallback) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The Boolean result is not checked, so any success response counts as bound.
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }
}
