/*
 * Looks up the devices the server reports for a MAC within one home or project node and registers
 * them in the local SDK caches before answering. The request goes out through ProductRequest. On
 * success, an empty result is returned at once. Otherwise the work moves to a single background
 * thread that reads the home from the home cache, binds each device to the home and mesh relation
 * caches, adds products and devices to the device plugin, and posts the result to the main thread.
 * Server failures are forwarded with the response's code and message.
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
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.ITuyaSearchMacManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.ProjectDeviceMacBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightingMacSearchManager implements ITuyaSearchMacManager {
    public static LightingMacSearchManager instance;
    /**
     * Sends the MAC search request; one is created per manager.
     */
    public final ProductRequest macSearchBusiness;
    public final ITuyaHomePlugin homePlugin;
    /**
     * Static, yet assigned again by each constructor; it posts cache results and errors to the
     * main thread.
     */
    public static Handler mainHandler;

    public LightingMacSearchManager() {
        macSearchBusiness = new ProductRequest();
        homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static LightingMacSearchManager getInstance() {
        if (instance == null) {
            synchronized (LightingMacSearchManager.class) {
                if (instance == null) {
                    instance = new LightingMacSearchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Server failures go to the callback with the response's code and message, and are skipped
     * when the callback is null. Successes go on to handleMacBean with the same node id.
     */
    @Override
    public void getDeviceListByMac(long nodeId, String mac, ITuyaDataCallback<ProjectDeviceMacBean> callback) {
        macSearchBusiness.requestMeshDeviceList(nodeId, mac, new Business.ResultListener<ProjectDeviceMacBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ProjectDeviceMacBean macBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.errorCode, businessResponse.errorMsg);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProjectDeviceMacBean macBean, String s) {
                handleMacBean(nodeId, macBean, callback);
            }
        });
    }

    /**
     * A null bean, or one with no devices, skips all cache work. It is passed to
     * callback.onSuccess directly on the thread that delivered the response, not posted to the
     * main thread.
     */
    private void handleMacBean(long nodeId, ProjectDeviceMacBean macBean, ITuyaDataCallback<ProjectDeviceMacBean> callback) {
        if (macBean == null || macBean.getDevices() == null || macBean.getDevices().size() <= 0) {
            callback.onSuccess(macBean);
            return;
        }

        // Cache updates run on the executor's single thread, off the thread that delivered the
        // response.
        TuyaExecutor.getInstance().executeSingleThread(() ->
                cacheDevicesAndNotify(nodeId, callback, macBean));
    }

    /**
     * The node id serves as the home id for the home cache lookup. Without a cached home nothing
     * is stored, and an error with an empty code is posted.
     */
    private void cacheDevicesAndNotify(long nodeId, ITuyaDataCallback<ProjectDeviceMacBean> callback, ProjectDeviceMacBean macBean) {
        HomeBean currentHomeBean = homePlugin.getHomeCache().getHome(nodeId);

        if (currentHomeBean == null) {
            if (mainHandler != null) {
                mainHandler.post(() -> callback.onError("", "internal error,currentHomeBean cannot be null"));
            }
            return;
        }

        // 缓存设备
        TuyaListDataBean ruleDevListBean = new TuyaListDataBean();
        // Product info is merged before caching, so each product carries its schema data; the
        // devices come from the response unchanged and the home comes from the cache unchanged.
        List<ProductBean> productBeans = extractProductBeans(macBean);
        ruleDevListBean.setProductBeen(productBeans);
        ruleDevListBean.setDeviceRespBeen(macBean.getDevices());
        ruleDevListBean.setHomeBean(currentHomeBean);

        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // Relations are bound before products and devices are added. Binding runs even when the
        // device plugin is unavailable, but both additions are then skipped.
        bindDevicesToHome(nodeId, macBean.getDevices());

        if (ruleDevListBean.getProductBeen() != null && devicePlugin != null) {
            devicePlugin.getTuyaSmartDeviceInstance().addProductList(ruleDevListBean.getProductBeen());
        }
        if (ruleDevListBean.getDeviceRespBeen() != null && devicePlugin != null) {
            devicePlugin.getTuyaSmartDeviceInstance().addDevList(ruleDevListBean.getDeviceRespBeen());
        }

        // Success is posted only after every cache step above has run, so the caches already hold
        // the devices when the callback fires.
        if (mainHandler != null) {
            mainHandler.post(() -> callback.onSuccess(macBean));
        }

    }

    /**
     * Builds one ProductBean per base-info entry. When the ext-info entry with the same key
     * exists, it copies schemaInfo, shortcut, sSchema and standard from it. Example: base keys p1
     * and p2 with ext info only for p1 yield two beans, and only p1 is updated. A missing or empty
     * base map yields an empty list. The beans are changed in place, so the response's own
     * productBaseInfo values change too.
     */
    private List<ProductBean> extractProductBeans(ProjectDeviceMacBean macBean) {
        ArrayList<ProductBean> productBeans = new ArrayList<>();
        if (macBean != null && macBean.productBaseInfo != null && !macBean.productBaseInfo.isEmpty()) {

            HashMap<String, ProductExtBean> productExtBeanHashMap = macBean.productExtInfo;

            for (Map.Entry<String, ProductBean> entry : macBean.productBaseInfo.entrySet()) {

                if (entry != null) {
                    ProductBean productBean = entry.getValue();

                    if (productExtBeanHashMap != null && !productExtBeanHashMap.isEmpty()) {
                        ProductExtBean productExtBean = productExtBeanHashMap.get(entry.getKey());

                        if (productBean != null && productExtBean != null) {
                            productBean.setSchemaInfo(productExtBean.schemaInfo);
                            productBean.setShortcut(productExtBean.shortcut);
                            productBean.setsSchema(productExtBean.sSchema);
                            productBean.setStandard(productExtBean.standard);
                        }
                    }

                    productBeans.add(productBean);
                }
            }

        }

        return productBeans;
    }

    /**
     * Registers each device under the node in the relation cache and, when it has a mesh id, under
     * that mesh as well. A null or empty list returns at once.
     */
    private void bindDevicesToHome(long nodeId, List<DeviceRespBean> devices) {
        if (devices == null || devices.isEmpty()) {
            return;
        }

        // Looked up again here rather than taken from the field. A missing plugin or relation
        // cache skips all binding.
        ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (homePlugin == null || homePlugin.getRelationInstance() == null) {
            return;
        }

        IHomeCacheManager relationCacheManager = homePlugin.getRelationInstance();
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        for (DeviceRespBean devRespBean : devices) {

            relationCacheManager.addDevToHome(nodeId, devRespBean.getDevId());
            if (!TextUtils.isEmpty(devRespBean.getMeshId())) {
                relationCacheManager.addDevToMesh(devRespBean.getMeshId(), devRespBean.getDevId());
                if (devicePlugin != null) {
                    // The mesh id is also used as a device id to find a cached device. If that
                    // device has its own mesh id, the device is added to that mesh too, in the
                    // TuyaHomeRelationCacheManager singleton rather than the plugin's relation
                    // cache.
                    DeviceRespBean relationDevResp = devicePlugin.getDevListCacheManager().getDevRespBean(devRespBean.getMeshId());
                    if (relationDevResp != null && !TextUtils.isEmpty(relationDevResp.getMeshId())) {
                        TuyaHomeRelationCacheManager.getInstance().addDevToMesh(relationDevResp.getMeshId(), devRespBean.getDevId());
                    }
                }

            }
        }
    }

}
