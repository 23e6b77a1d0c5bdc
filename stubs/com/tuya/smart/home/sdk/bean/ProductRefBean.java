// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.ProductRefBean: the reference of a product used in a home
package com.tuya.smart.home.sdk.bean;

public class ProductRefBean {
    private String id;
    private String productId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
