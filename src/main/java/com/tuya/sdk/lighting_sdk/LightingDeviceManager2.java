/*
 * Singleton that forwards product and schema requests to one shared ProductRequest. It sends cloud
 * group creation through a new LightingApi on each call.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.ITuyaLightingDeviceManager;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 照明设备模型管理类，用于获取标品信息(schema)
 */
public class LightingDeviceManager2 implements ITuyaLightingDeviceManager {

    public static LightingDeviceManager2 instance;

    public final ProductRequest productBeanLoader = new ProductRequest();

    /**
     * Double-checked lazy creation under the class lock; only a caller that still finds instance
     * null inside the lock constructs it.
     */
    public static LightingDeviceManager2 getInstance() {
        if (instance == null) {
            synchronized (LightingDeviceManager2.class) {
                if (instance == null) {
                    instance = new LightingDeviceManager2();
                }
            }
        }
        return instance;
    }

    @Override
    public void getProductBean(long groupId, HashSet<String> productIds, ITuyaResultCallback<List<ProductBean>> callback) {
        // The group id and the set of product ids go unchanged to ProductRequest.getProducts,
        // which reports through callback.
        productBeanLoader.getProducts(groupId, productIds, callback);
    }

    /**
     * 获取标品信息
     * @param productIds 产品id
     * @param listListener 回调
     */
    public void getSchema(List<String> productIds, Business.ResultListener<ArrayList<ProductBean>> listListener) {
        productBeanLoader.requestRefInfoList(productIds, listListener);
    }

    /**
     * Creates a cloud group in an area with the given devices (used by GroupCreateTask).
     */
    public static void createNewGroup(long gid, long areaId, String productId, int type, String name,
                                      List<String> devIds, Business.ResultListener<GroupBean> listener) {
        // Static, so group creation needs no manager instance; a fresh LightingApi is built for
        // each call.
        new LightingApi().createGroup(gid, areaId, productId, type, name, devIds, listener);
    }
}
