// Stand-in for the platform SDK's com.tuya.smart.interior.device.bean.ProjectDeviceMacBean: the devices of a project found by mac, with their products
package com.tuya.smart.interior.device.bean;

import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.ProductBean;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDeviceMacBean {
    public List<DeviceRespBean> devices;
    public Map<String, ProductBean> productBaseInfo;
    public HashMap<String, ProductExtBean> productExtInfo;

    public List<DeviceRespBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceRespBean> devices) {
        this.devices = devices;
    }

    public Map<String, ProductBean> getProductBaseInfo() {
        return productBaseInfo;
    }

    public void setProductBaseInfo(Map<String, ProductBean> productBaseInfo) {
        this.productBaseInfo = productBaseInfo;
    }

    public HashMap<String, ProductExtBean> getProductExtInfo() {
        return productExtInfo;
    }

    public void setProductExtInfo(HashMap<String, ProductExtBean> productExtInfo) {
        this.productExtInfo = productExtInfo;
    }
}
