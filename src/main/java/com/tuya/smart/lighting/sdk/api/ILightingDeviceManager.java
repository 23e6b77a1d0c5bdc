/*
 * Lookups by device id that return directly: product, device bean, response bean, one dp value,
 * all dps, and schema by dp id. Two calls are asynchronous: device counts per category for an
 * area, and saving a new device order from a dragged list.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;
import com.tuya.smart.lighting.sdk.bean.DeviceDragItem;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

/**
 * Device lookups from the caches, device counts by category, and device order.
 */
public interface ILightingDeviceManager {
    ProductBean getProductBean(String devId);

    DeviceBean getDeviceBean(String devId);

    DeviceRespBean getDevRespBean(String devId);

    /**
     * Returns Object because dp values differ in type from one dp to another.
     */
    Object getDp(String devId, String dpId);

    Map<String, Object> getDps(String devId);

    Map<String, SchemaBean> getSchema(String devId);

    void getDeviceCategoryInfo(long areaId, ITuyaResultCallback<DeviceCountMonitor> callback);

    void sortDeviceList(long gid, long areaId, List<DeviceDragItem> list, ITuyaResultCallback<Boolean> callback);
}
