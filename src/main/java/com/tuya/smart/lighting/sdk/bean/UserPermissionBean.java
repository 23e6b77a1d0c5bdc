/*
 * One permission resource, known by its resource code string.
 */
package com.tuya.smart.lighting.sdk.bean;

public class UserPermissionBean {
    private String resourceCode;

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }
}
