// Stand-in for the platform user SDK's TuyaUserLoginWithPwdReqBean: the fields of one user request.
package com.tuya.smart.android.user.bean;

public class TuyaUserLoginWithPwdReqBean extends TuyaUserBaseReqBean {

    private String username;
    private String password;
    private String countryCode;
    private String merchantCode;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }
}
