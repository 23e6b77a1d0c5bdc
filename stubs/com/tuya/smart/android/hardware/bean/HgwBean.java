// Stand-in for the platform SDK's com.tuya.smart.android.hardware.bean.HgwBean: a gateway found on the local network
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    public String gwId;
    public String productKey;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }
}
