/*
 * A mutable carrier for one load of home data. Most parts are private lists that start null and
 * are stored by reference, with no copy. The device list alone starts as an empty ArrayList, so
 * getDeviceRespBeen returns a list unless setDeviceRespBeen is handed null. offsetKey and end are
 * public fields that are read and written directly.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One load of a home's data: the home, its areas, meshes, gateways, a page of devices with the
 * key of the next page, and their products.
 */
public class TuyaListDataBean {
    /**
     * Public and mutable, unlike the other parts. offsetKey defaults to null and end defaults to
     * false.
     */
    public String offsetKey;
    public boolean end;
    private HomeBean homeBean;
    private List<AreaBean> areaBeans;
    private List<BlueMeshBean> meshBeen;
    private List<SigMeshBean> sigMeshBeen;
    private List<DeviceGwBean> gwBeans;
    /**
     * Starts empty so it can be looped over without a null check. HomeNetworkRequest still checks,
     * because the setter can replace it with null.
     */
    private List<DeviceRespBean> deviceRespBeen = new ArrayList<>();
    private List<ProductBean> productBeen;
    private List<AreaDeviceSummaryBean> areaDeviceSummaryBeans;

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    public void setAreaBeans(List<AreaBean> areaBeans) {
        this.areaBeans = areaBeans;
    }

    public void setMeshBeen(List<BlueMeshBean> meshBeen) {
        this.meshBeen = meshBeen;
    }

    public void setSigMeshBeen(List<SigMeshBean> sigMeshBeen) {
        this.sigMeshBeen = sigMeshBeen;
    }

    public void setGwBeans(List<DeviceGwBean> gwBeans) {
        this.gwBeans = gwBeans;
    }

    public List<DeviceRespBean> getDeviceRespBeen() {
        return deviceRespBeen;
    }

    public void setDeviceRespBeen(List<DeviceRespBean> deviceRespBeen) {
        this.deviceRespBeen = deviceRespBeen;
    }

    public List<ProductBean> getProductBeen() {
        return productBeen;
    }

    public void setProductBeen(List<ProductBean> productBeen) {
        this.productBeen = productBeen;
    }

    public List<AreaDeviceSummaryBean> getAreaDeviceSummaryBeans() {
        return areaDeviceSummaryBeans;
    }
}
