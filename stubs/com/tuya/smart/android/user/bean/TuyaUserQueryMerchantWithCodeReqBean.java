// Stand-in for the platform user SDK's TuyaUserQueryMerchantWithCodeReqBean: the fields of one user request.
package com.tuya.smart.android.user.bean;

public class TuyaUserQueryMerchantWithCodeReqBean extends TuyaUserBaseReqBean {

    private String username;
    private String countryCode;
    private String code;

    public String getUsername() {
        return username;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCode() {
        return code;
    }
}
