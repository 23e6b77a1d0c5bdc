/*
 * Two POST requests for mobile binding. Both use API version 1.0, require a signed-in session and
 * parse the reply as a Boolean for the listener.
 */
package com.tuya.sdk.user_b;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * Binds a mobile number to the signed-in account: a code is sent to the number, then the number
 * is bound with that code.
 */
public class UserBindBusiness extends Business {
    public static final String API_SEND_BIND_CODE = "tuya.m.user.mobile.bind.code.send";
    public static final String API_BIND_MOBILE = "tuya.m.user.mobile.bind";

    /**
     * First step: asks for a code for this number. bindMobile then sends the same countryCode and
     * mobile along with that code.
     */
    public void sendBindVerifyCode(String countryCode, String mobile, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_SEND_BIND_CODE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("mobile", mobile);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void bindMobile(String countryCode, String mobile, String code, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_BIND_MOBILE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("mobile", mobile);
        apiParams.putPostData("code", code);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
