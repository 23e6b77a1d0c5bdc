// Stand-in for the platform user SDK's TuyaUserRegisterReqBean: the fields of one user request.
package com.tuya.smart.android.user.bean;

public class TuyaUserRegisterReqBean extends TuyaUserBaseReqBean {

    private String countryCode;
    private String username;
    private String password;
    private String code;
    private String industryType;
    private String inviterAdminId;
    private String companyName;

    public String getCountryCode() {
        return countryCode;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getIndustryType() {
        return industryType;
    }

    public String getInviterAdminId() {
        return inviterAdminId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
