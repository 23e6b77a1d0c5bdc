// Stand-in for the platform SDK's com.tuya.smart.interior.api.IUserGeneralBusiness: binding a mobile number to the user
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface IUserGeneralBusiness {
    void sendBindVerifyCode(String countryCode, String mobile, IResultCallback callback);

    void bindMobile(String countryCode, String mobile, String verifyCode, IResultCallback callback);
}
