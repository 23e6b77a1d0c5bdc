// Stand-in for the platform user SDK's TuyaUserSendCodeReqBean: the fields of one user request.
package com.tuya.smart.android.user.bean;

public class TuyaUserSendCodeReqBean extends TuyaUserBaseReqBean {

    private String countryCode;
    private String username;
    private String codeType;
    private String merchantCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getUsername() {
        return username;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getMerchantCode() {
        return merchantCode;
    }
}
