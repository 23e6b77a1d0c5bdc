/*
 * Loads device lists and per-area summaries for one home and area through LightingAreaApi, and
 * registers fetched devices in SDK caches before returning them. A fetch builds a listener that
 * requests schemas after the network reply. The schema callback then calls processDeviceList,
 * which moves a non-empty list onto an executor thread. There it writes home, area and mesh
 * relation caches and the device plugin's list, then posts the result to the main thread. The
 * homeId and areaId fixed at construction decide which cache entries are written.
 */
package com.tuya.sdk.lighting_sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;

import java.util.ArrayList;
import java.util.List;

public class LightingDeviceManager {
    public final long homeId;
    private final long areaId;
    /**
     * Bound to the main looper, so results from onDeviceListLoaded reach the callback on the UI
     * thread even though that method runs on an executor thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LightingAreaApi lightingBusiness;
    private ITuyaHomePlugin homePlugin;
    private ITuyaDevicePlugin devicePlugin;

    /**
     * Copies builder values as they are and fills in no defaults. A builder without
     * setLightingBusiness or plugins leaves those fields null.
     */
    private LightingDeviceManager(LightingDeviceManagerBuilder builder) {
        homeId = LightingDeviceManagerBuilder.getHomeId(builder);
        areaId = LightingDeviceManagerBuilder.getAreaId(builder);
        lightingBusiness = LightingDeviceManagerBuilder.getLightingBusiness(builder);
        homePlugin = LightingDeviceManagerBuilder.getHomePlugin(builder);
        devicePlugin = LightingDeviceManagerBuilder.getDevicePlugin(builder);
    }

    /**
     * A fresh object has these fields null, so each check installs the default: a new
     * LightingAreaApi and plugins looked up from PluginManager.
     */
    public LightingDeviceManager(long homeId, long areaId) {
        this.homeId = homeId;
        this.areaId = areaId;
        if (this.lightingBusiness == null) {
            this.lightingBusiness = new LightingAreaApi();
        }
        if (this.homePlugin == null) {
            this.homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        }
        if (this.devicePlugin == null) {
            this.devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

        }
    }

    /**
     * Static accessor the result listeners use to reach the device plugin for schema loading.
     */
    public static ITuyaDevicePlugin getDevicePlugin(LightingDeviceManager manager) {
        return manager.devicePlugin;
    }

    /**
     * Lets callers supply the api and plugins instead of PluginManager defaults. Ids that are not
     * set stay 0, and areaId 0 skips area links in addDevicesToCaches.
     */
    public static class LightingDeviceManagerBuilder {
        private long homeId;
        private long areaId;
        private LightingAreaApi lightingBusiness;
        private ITuyaHomePlugin homePlugin;
        private ITuyaDevicePlugin devicePlugin;

        public LightingDeviceManagerBuilder setHomeId(long homeId) {
            this.homeId = homeId;
            return this;
        }

        public LightingDeviceManagerBuilder setAreaId(long areaId) {
            this.areaId = areaId;
            return this;
        }

        public LightingDeviceManagerBuilder setLightingBusiness(LightingAreaApi lightingBusiness) {
            this.lightingBusiness = lightingBusiness;
            return this;
        }

        public LightingDeviceManagerBuilder setHomePlugin(ITuyaHomePlugin homePlugin) {
            this.homePlugin = homePlugin;
            return this;
        }

        public LightingDeviceManagerBuilder setDevicePlugin(ITuyaDevicePlugin devicePlugin) {
            this.devicePlugin = devicePlugin;
            return this;
        }

        public LightingDeviceManager build() {
            return new LightingDeviceManager(this);
        }

        private static long getHomeId(LightingDeviceManagerBuilder builder) {
            return builder.homeId;
        }

        private static long getAreaId(LightingDeviceManagerBuilder builder) {
            return builder.areaId;
        }

        private static LightingAreaApi getLightingBusiness(LightingDeviceManagerBuilder builder) {
            return builder.lightingBusiness;
        }

        private static ITuyaHomePlugin getHomePlugin(LightingDeviceManagerBuilder builder) {
            return builder.homePlugin;
        }

        private static ITuyaDevicePlugin getDevicePlugin(LightingDeviceManagerBuilder builder) {
            return builder.devicePlugin;
        }
    }

    public void fetchDeviceList(String keyword, int offset, String pageToken, ITuyaResultCallback<LightingDeviceListBean> callback) {
        // Passes an empty type string where fetchDeviceListByType passes its type. The reply flows
        // through DeviceListResultListener.
        lightingBusiness.getDeviceList(homeId, areaId, keyword, "", offset, pageToken, new DeviceListResultListener(this,callback));

    }

    public void fetchDeviceListByType(String type, String keyword, int offset, String pageToken, final ITuyaResultCallback<LightingDeviceListBean> callback) {
        lightingBusiness.getDeviceList(homeId, areaId, keyword, type, offset, pageToken, new AreaDeviceListResultListener(this,callback));

    }

    /**
     * Runs on the executor thread. If the home is not in the home cache, it reports an error with
     * an empty code and writes no caches. Otherwise it updates the relation caches, adds the
     * devices to the device plugin's list, then posts success.
     */
    private void onDeviceListLoaded(ITuyaResultCallback callback, LightingDeviceListBean bean) {
        HomeBean currentHomeBean = homePlugin.getHomeCache().getHome(homeId);
        if (currentHomeBean == null) {
            mainHandler.post(() -> callback.onError("", "internal error,currentHomeBean cannot be null"));
            return;
        }
        TuyaListDataBean tuyaListDataBean = new TuyaListDataBean();
        tuyaListDataBean.setDeviceRespBeen(bean.getDevices());
        tuyaListDataBean.setHomeBean(currentHomeBean);
        addDevicesToCaches(bean.getDevices());
        // devicePlugin is null when the builder left it unset. The plugin list step is then
        // skipped, but success is still posted.
        if (tuyaListDataBean.getDeviceRespBeen() != null && devicePlugin != null) {
            devicePlugin.getTuyaSmartDeviceInstance().addDevList(tuyaListDataBean.getDeviceRespBeen());
        }
        mainHandler.post(() -> callback.onSuccess(bean));
    }

    public void processDeviceList(LightingDeviceListBean bean, ITuyaResultCallback<LightingDeviceListBean> callback) {
        // A null bean, a null device list or an empty device list skips all cache work. Success is
        // reported immediately on the calling thread, and no main-thread post is made. With a null
        // bean, the callback receives null.
        if (bean != null && (bean.getDevices() != null && bean.getDevices().size() > 0)) {
            // Cache writing is handed to TuyaExecutor's executeSingleThread. The callback is
            // reached later via mainHandler.
            TuyaExecutor.getInstance().executeSingleThread(() -> onDeviceListLoaded(callback, bean));
        } else {
            callback.onSuccess(bean);
        }
    }

    /**
     * Relation caches are written per device. The plugins are looked up again from PluginManager
     * rather than taken from the fields, so plugins injected through the builder are not used
     * here. The method returns without writing anything if the list is null or empty, or if there
     * is no home plugin or relation cache.
     */
    public void addDevicesToCaches(List<DeviceRespBean> devices) {
        if (devices == null || devices.isEmpty()) {
            return;
        }
        ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (homePlugin == null || homePlugin.getRelationInstance() == null) {
            return;
        }
        IHomeCacheManager cacheManager = homePlugin.getRelationInstance();
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        for (DeviceRespBean devicesResp : devices) {
            //设备和家庭关系
            cacheManager.addDevToHome(homeId, devicesResp.getDevId());
            //设备和空间关系
            if (!(areaId == 0)) {
                // Skipped when areaId is 0, e.g. a manager built without setAreaId.
                cacheManager.addDevToArea(devicesResp.getDevId(), areaId);
            }
            //添加Mesh对应的设备列表缓存关系
            if (!TextUtils.isEmpty(devicesResp.getMeshId())) {
                cacheManager.addDevToMesh(devicesResp.getMeshId(), devicesResp.getDevId());
                //meshId 对应的设备若有自己的 meshId，也把该设备加入那个 mesh
                if (devicePlugin != null) {
                    // The device's meshId is looked up as a device id in the device-list cache.
                    // Example: device D has meshId M, and cached M has meshId N. D is then linked
                    // to M through cacheManager and to N through the TuyaHomeRelationCacheManager
                    // singleton.
                    DeviceRespBean meshRespBean = devicePlugin.getDevListCacheManager().getDevRespBean(devicesResp.getMeshId());
                    if (meshRespBean != null && !TextUtils.isEmpty(meshRespBean.getMeshId())) {
                        TuyaHomeRelationCacheManager.getInstance().addDevToMesh(meshRespBean.getMeshId(), devicesResp.getDevId());
                    }
                }
            }


        }
    }

    public void getAreaDeviceSummary(ITuyaResultCallback<List<AreaDeviceSummary>> callback) {
        // Forwards the summary list or the error code and message directly. There is no schema
        // step, no cache writing and no main-thread post.
        lightingBusiness.getAreaDeviceSummary(homeId, areaId, new Business.ResultListener<ArrayList<AreaDeviceSummary>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<AreaDeviceSummary> areaDeviceSummaries, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<AreaDeviceSummary> areaDeviceSummaries, String s) {
                callback.onSuccess(areaDeviceSummaries);
            }
        });
    }

}
