// Stand-in for the platform SDK's com.tuya.sdk.sigmesh.bean.DpCommandBean: one dp command for a sig-mesh device
package com.tuya.sdk.sigmesh.bean;

public class DpCommandBean {
    public String dpId;
    public Object dpValue;
    public String dpType;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public Object getDpValue() {
        return dpValue;
    }

    public void setDpValue(Object dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpType() {
        return dpType;
    }

    public void setDpType(String dpType) {
        this.dpType = dpType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DpCommandBean)) {
            return false;
        }
        DpCommandBean other = (DpCommandBean) o;
        return java.util.Objects.equals(dpId, other.dpId) && java.util.Objects.equals(dpValue, other.dpValue)
                && java.util.Objects.equals(dpType, other.dpType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(dpId, dpValue, dpType);
    }
}
