// Stand-in for the platform SDK's com.tuya.smart.sdk.bean.ProductStandardConfig: a product's standard dp configuration
package com.tuya.smart.sdk.bean;

public class ProductStandardConfig {
    private String productId;
    private String category;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
