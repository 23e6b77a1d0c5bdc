// Stand-in for the platform user SDK's Domain bean: the region the account belongs to.
package com.tuya.smart.android.user.bean;

public class Domain {

    private String regionCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
