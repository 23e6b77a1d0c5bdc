// Stand-in for the platform user SDK's TuyaUserCheckValidateCodeReqBean: the fields of one user request.
package com.tuya.smart.android.user.bean;

public class TuyaUserCheckValidateCodeReqBean extends TuyaUserBaseReqBean {

    private String countryCode;
    private String username;
    private String codeType;
    private String code;

    public String getCountryCode() {
        return countryCode;
    }

    public String getUsername() {
        return username;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getCode() {
        return code;
    }
}
