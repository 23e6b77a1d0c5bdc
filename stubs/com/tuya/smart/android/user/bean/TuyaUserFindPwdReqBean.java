// Stand-in for the platform user SDK's TuyaUserFindPwdReqBean: the fields of one user request.
package com.tuya.smart.android.user.bean;

public class TuyaUserFindPwdReqBean extends TuyaUserBaseReqBean {

    private String username;
    private String newPassword;
    private String code;
    private String countryCode;
    private String merchantCode;

    public String getUsername() {
        return username;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }
}
