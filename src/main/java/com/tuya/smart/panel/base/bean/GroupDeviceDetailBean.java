/*
 * Holds the data for one device row in a group detail screen: the names of its home and room, a
 * checked flag, a product id and the SDK's DeviceBean. It is only getters and setters, with no
 * logic.
 */
package com.tuya.smart.panel.base.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

public class GroupDeviceDetailBean {

    private String belongHomeName;
    private String belongRoomName;
    /**
     * A primitive, so it is false until setChecked is called.
     */
    private boolean checked;
    private String productId;
    private DeviceBean deviceBean;

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getProductId() {
        return productId;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }
}
