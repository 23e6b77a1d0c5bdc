// Stand-in for the platform SDK's com.tuya.smart.sdk.bean.SharkSmallGroupBean: a local small group of a sig-mesh device
package com.tuya.smart.sdk.bean;

public class SharkSmallGroupBean {
    private String localId;
    private String name;

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
