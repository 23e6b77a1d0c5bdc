// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.EntityBean: a device, group or area offered to a scene
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.sdk.bean.ProductBean;

public class EntityBean {
    private String entityId;
    private String entityName;
    private int entityNum;
    private boolean online;
    private String iconUrl;
    private String productId;
    private ProductBean productBaseInfo;
    private String infraUiid;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public int getEntityNum() {
        return entityNum;
    }

    public void setEntityNum(int entityNum) {
        this.entityNum = entityNum;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ProductBean getProductBaseInfo() {
        return productBaseInfo;
    }

    public void setProductBaseInfo(ProductBean productBaseInfo) {
        this.productBaseInfo = productBaseInfo;
    }

    public String getInfraUiid() {
        return infraUiid;
    }

    public void setInfraUiid(String infraUiid) {
        this.infraUiid = infraUiid;
    }
}
