/*
 * Shared entry point for reading device data and for two cloud actions on lighting devices. The
 * plugins are looked up once, when the instance is constructed, and stay fixed for that instance's
 * life. Reads of product info, cached device beans, DPs and schemas return null when the device
 * plugin was unavailable. getDeviceCategoryInfo and sortDeviceList report their cloud results to
 * an ITuyaResultCallback, either as a success value or as an error code and message.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;
import com.tuya.smart.lighting.sdk.bean.DeviceDragItem;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

public final class LightingDeviceManagerImpl implements ILightingDeviceManager {

    /**
     * Created when the class loads. The field is public and not final, so other code can replace
     * it.
     */
    public static LightingDeviceManagerImpl instance = new LightingDeviceManagerImpl();
    public final ITuyaDevicePlugin devicePlugin;
    public final ITuyaHomePlugin homePlugin;
    public final DeviceSortBusiness sortBusiness;

    public static LightingDeviceManagerImpl getInstance() {
        return instance;
    }

    public LightingDeviceManagerImpl() {
        devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        sortBusiness = new DeviceSortBusiness();
    }

    @Override
    public ProductBean getProductBean(String devId) {
        if (devicePlugin == null) {
            return null;
        }
        // Product info comes from the device instance, while getDeviceBean and getDevRespBean read
        // the device list cache.
        return devicePlugin.getTuyaSmartDeviceInstance().getProductBean(devId);
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        if (devicePlugin == null) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    public DeviceRespBean getDevRespBean(String devId) {
        if (devicePlugin == null) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDevRespBean(devId);
    }


    @Override
    public Object getDp(String devId, String dp) {
        if (devicePlugin == null) {
            return null;
        }
        // DP values, all DPs and schemas are read from the home plugin's data instance.
        return homePlugin.getDataInstance().getDp(devId, dp);
    }

    @Override
    public Map<String, Object> getDps(String devId) {

        if (devicePlugin == null) {
            return null;
        }

        return homePlugin.getDataInstance().getDps(devId);
    }

    @Override
    public Map<String, SchemaBean> getSchema(String devId) {
        if (devicePlugin == null) {
            return null;
        }
        return homePlugin.getDataInstance().getSchema(devId);
    }

    @Override
    public void getDeviceCategoryInfo(long areaId, final ITuyaResultCallback<DeviceCountMonitor> callback) {

        DeviceMonitorBusiness deviceMonitorBusiness = new DeviceMonitorBusiness();
        // A new DeviceMonitorBusiness is created for each call. The callback must be non-null
        // here, because both branches call it without a check, unlike in sortDeviceList.
        deviceMonitorBusiness.queryDeviceMonitorList(areaId, new Business.ResultListener<DeviceCountMonitor>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceCountMonitor deviceCountMonitor, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceCountMonitor deviceCountMonitor, String s) {
                callback.onSuccess(deviceCountMonitor);
            }
        });

    }

    @Override
    public void sortDeviceList(long gid, long areaId, List<DeviceDragItem> list,
                               final ITuyaResultCallback<Boolean> callback) {

        // The one shared sortBusiness sends the reordered list for the area. On success the caller
        // gets whatever Boolean the response carries. A null callback simply drops the result.
        sortBusiness.sort(gid, areaId, list, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });

    }
}
