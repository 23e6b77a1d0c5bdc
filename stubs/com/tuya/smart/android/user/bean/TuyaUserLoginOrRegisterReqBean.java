// Stand-in for the platform user SDK's TuyaUserLoginOrRegisterReqBean: the fields of one user request.
package com.tuya.smart.android.user.bean;

public class TuyaUserLoginOrRegisterReqBean extends TuyaUserBaseReqBean {

    private String countryCode;
    private String username;
    private String code;
    private String industryType;

    public String getCountryCode() {
        return countryCode;
    }

    public String getUsername() {
        return username;
    }

    public String getCode() {
        return code;
    }

    public String getIndustryType() {
        return industryType;
    }
}
