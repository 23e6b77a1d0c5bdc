/*
 * Offers lighting-area operations (creating areas, listing them, fetching an area's mesh group
 * info and moving devices into no area) by passing each request to one network API object and
 * relaying its results to the caller's callback. One shared instance comes from getInstance, built
 * through Builder, which fills any collaborator left unset from plugin services or defaults. Group
 * lists fetched per area are stored in an in-memory map keyed by area id, which
 * getSigMeshGroupsInfo reads and clearSigMeshGroupCache empties. Until a fetch for an area
 * succeeds, reads for it return an empty list.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingAreaManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightingAreaManager3 implements ILightingAreaManager {
    public static final String TAG = "LightingArea";
    /**
     * Shared instance, assigned on the first getInstance call and returned unchanged after that.
     */
    public static LightingAreaManager3 instance;
    public final ITuyaLightingAreaCacheDisposeManager areaCacheDisposeManager;
    public final ILightingAreaObserverManager areaObserverManager;
    public final LightingAreaApi business;
    /**
     * Area id to the last non-null group list a group info fetch returned for that area.
     */
    public final HashMap<Long, List<GroupBean>> groupCache;

    /**
     * Synchronized so that concurrent first calls still create only one instance. The default
     * Builder takes every collaborator from plugin services or defaults.
     */
    public static synchronized LightingAreaManager3 getInstance() {
        if (instance == null) {
            instance = new Builder().build();
        }
        return instance;
    }

    @Override // com.tuya.smart.lighting.sdk.api.ILightingAreaManager
    public void createArea(long projectId, long parentId, final String areaName, int roleType, final ITuyaResultCallback<SimpleAreaBean> resultCallback) {
        // Delegates with latitude and longitude of zero and a null address.
        createArea(projectId, parentId, areaName, roleType, 0.0d, 0.0d, null, resultCallback);
    }

    @Override // com.tuya.smart.lighting.sdk.api.ILightingAreaManager
    public void createArea(long projectId, long parentId, final String areaName, int roleType, double latitude, double longitude, String address, final ITuyaResultCallback<SimpleAreaBean> resultCallback) {
        this.business.addAreaWithLocation(projectId, parentId, areaName, roleType, latitude, longitude, address, new Business.ResultListener<SimpleAreaBean>() {
            @Override // com.tuya.smart.android.network.Business.ResultListener
            public void onFailure(BusinessResponse businessResponse, SimpleAreaBean simpleAreaBean, String s) {
                // The caller's callback is optional, so each branch checks it before use.
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override // com.tuya.smart.android.network.Business.ResultListener
            public void onSuccess(BusinessResponse businessResponse, SimpleAreaBean areaBean, String s) {
                // The caller hears of success first, then observers, then the area cache, all with
                // the same returned bean.
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onSuccess(areaBean);
                }
                // Observer and cache managers come from plugin services in build and can be null
                // if a service returned null, hence the checks.
                if (LightingAreaManager3.this.areaObserverManager != null) {
                    LightingAreaManager3.this.areaObserverManager.getAreaChangeTrigger().onCreateArea(projectId, parentId, areaBean);
                }
                if (LightingAreaManager3.this.areaCacheDisposeManager != null) {
                    LightingAreaManager3.this.areaCacheDisposeManager.createChildArea(projectId, parentId, areaBean);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.api.ILightingAreaManager
    public AreaBean getUnSubAreaBean() {
        // Yields null when no cache dispose manager is set.
        ITuyaLightingAreaCacheDisposeManager disposeManager = this.areaCacheDisposeManager;
        if (disposeManager != null) {
            return disposeManager.getUnSubAreaBean();
        }
        return null;
    }

    @Override // com.tuya.smart.lighting.sdk.api.ILightingAreaManager
    public void putDevicesInNoneArea(long projectId, List<String> devIds, Business.ResultListener<Boolean> listener) {
        // The listener goes straight to the API, so the caller handles both outcomes and any null
        // check.
        this.business.saveUnassignedRelation(projectId, devIds, listener);
    }

    /**
     * Copies the builder's fields as they stand. Use build() so that none is null, because
     * groupCache is used without checks.
     */
    public LightingAreaManager3(Builder builder) {
        this.areaObserverManager = Builder.getAreaObserverManager3(builder);
        this.areaCacheDisposeManager = Builder.getAreaCacheDisposeManager(builder);
        this.business = Builder.getBusiness(builder);
        this.groupCache = Builder.getGroupCache(builder);
    }

    public LightingAreaApi getBusiness() {
        return this.business;
    }

    @Override // com.tuya.smart.lighting.sdk.api.ILightingAreaManager
    public void getAreaList(long projectId, final ITuyaResultCallback<List<SimpleAreaBean>> resultCallback) {
        this.business.getAreaConditionList(projectId, new Business.ResultListener<AreaListInProjectResponse>() {
            @Override // com.tuya.smart.android.network.Business.ResultListener
            public void onFailure(BusinessResponse businessResponse, AreaListInProjectResponse areaListResponse, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override // com.tuya.smart.android.network.Business.ResultListener
            public void onSuccess(BusinessResponse businessResponse, AreaListInProjectResponse areaListResponse, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    // Hands the caller the response's list as received.
                    callback.onSuccess(areaListResponse.getList());
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.api.ILightingAreaManager
    public void getAreaSigMeshGroupsInfo(long projectId, final long areaId, final ITuyaResultCallback<AreaSigMeshGroupBean> resultCallback) {
        this.business.getSpaceGroupList(projectId, areaId, new Business.ResultListener<AreaSigMeshGroupBean>() {
            @Override // com.tuya.smart.android.network.Business.ResultListener
            public void onFailure(BusinessResponse businessResponse, AreaSigMeshGroupBean groupBean, String s) {
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.errorCode, businessResponse.errorMsg);
                }
            }

            @Override // com.tuya.smart.android.network.Business.ResultListener
            public void onSuccess(BusinessResponse businessResponse, AreaSigMeshGroupBean groupBean, String s) {
                // Products are completed with extended schema data and registered with the device
                // plugin before the callback, so they are known when the caller sees the groups.
                List collectProducts = LightingAreaManager3.collectProducts(LightingAreaManager3.this, groupBean);
                ITuyaDevicePlugin devicePlugin = (ITuyaDevicePlugin) PluginManager.service(ITuyaDevicePlugin.class);
                if (devicePlugin != null) {
                    // Product registration is skipped when no device plugin service is available.
                    devicePlugin.getTuyaSmartDeviceInstance().addProductList(collectProducts);
                }
                // Caching before the callback lets the caller's onSuccess read
                // getSigMeshGroupsInfo(areaId) at once. A null group list leaves the old entry in
                // place.
                LightingAreaManager3.cacheGroups(LightingAreaManager3.this, areaId, groupBean.getAreaGroups());
                ITuyaResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onSuccess(groupBean);
                }
            }
        });
    }

    @Override // com.tuya.smart.lighting.sdk.api.ILightingAreaManager
    public void clearSigMeshGroupCache() {
        // Drops cached groups for every area, so later reads return empty lists until fetched
        // again.
        this.groupCache.clear();
    }

    @Override // com.tuya.smart.lighting.sdk.api.ILightingAreaManager
    public List<GroupBean> getSigMeshGroupsInfo(long areaId) {
        // Returns a new list, so changes to it leave the cache as it is. For example, after area 7
        // was fetched with three groups, this returns a fresh three-item list for 7 and an empty
        // one for 8.
        List<GroupBean> result = new ArrayList<>();
        if (this.groupCache.containsKey(Long.valueOf(areaId))) {
            List<GroupBean> groupBeans = this.groupCache.get(Long.valueOf(areaId));
            if (groupBeans != null) {
                result.addAll(groupBeans);
            }
        }
        return result;
    }

    /**
     * Static bridge used by the anonymous listener to reach the private storeGroups.
     */
    public static void cacheGroups(LightingAreaManager3 manager, long areaId, List<GroupBean> groups) {
        manager.storeGroups(areaId, groups);
    }

    /**
     * Static bridge used by the anonymous listener to reach the private buildProductList.
     */
    public static List<ProductBean> collectProducts(LightingAreaManager3 manager, AreaSigMeshGroupBean bean) {
        return manager.buildProductList(bean);
    }

    private void storeGroups(long areaId, List<GroupBean> groups) {
        // A null list is ignored rather than stored, so an earlier list for that area survives.
        if (groups != null) {
            this.groupCache.put(Long.valueOf(areaId), groups);
        }
    }

    /**
     * Collects the products of the group info, completing each with its extended schema data when present.
     */
    private List<ProductBean> buildProductList(AreaSigMeshGroupBean groupBean) {
        List<ProductBean> productList = new ArrayList<>();
        // A null bean, or missing or empty base info, yields an empty list.
        if (groupBean != null && groupBean.productBaseInfo != null && !groupBean.productBaseInfo.isEmpty()) {
            HashMap<String, ProductExtBean> productExtBeanHashMap = groupBean.productExtInfo;
            for (Map.Entry<String, ProductBean> item : groupBean.productBaseInfo.entrySet()) {
                if (item != null) {
                    ProductBean productBean = item.getValue();
                    // Extended data is looked up under the same key as the base product. Without
                    // an ext map, products are added as received.
                    if (productExtBeanHashMap != null && !productExtBeanHashMap.isEmpty()) {
                        ProductExtBean extBean = productExtBeanHashMap.get(item.getKey());
                        // Copies four schema fields onto the product in place, so the bean's own
                        // product objects are changed too.
                        if (productBean != null && extBean != null) {
                            productBean.setSchemaInfo(extBean.schemaInfo);
                            productBean.setShortcut(extBean.shortcut);
                            productBean.setsSchema(extBean.sSchema);
                            productBean.setStandard(extBean.standard);
                        }
                    }
                    // Every non-null entry adds its value, even when that value is null or had no
                    // extended data.
                    productList.add(productBean);
                }
            }
        }
        return productList;
    }

    /**
     * Collects optional collaborators. build() fills any left unset before making the manager.
     */
    public static class Builder {
        public ITuyaLightingAreaCacheDisposeManager areaCacheDisposeManager;
        public ILightingAreaObserverManager areaObserverManager;
        public LightingAreaApi business;
        public HashMap<Long, List<GroupBean>> groupCache;

        /**
         * Static accessors read by the manager's constructor.
         */
        public static ITuyaLightingAreaCacheDisposeManager getAreaCacheDisposeManager(Builder builder) {
            return builder.areaCacheDisposeManager;
        }

        public static ILightingAreaObserverManager getAreaObserverManager3(Builder builder) {
            return builder.areaObserverManager;
        }

        public static LightingAreaApi getBusiness(Builder builder) {
            return builder.business;
        }

        /**
         * Returns the raw map type, which the constructor assigns to its typed field.
         */
        public static HashMap getGroupCache(Builder builder) {
            return builder.groupCache;
        }

        public Builder setAreaObserverManager(ILightingAreaObserverManager observerManager) {
            this.areaObserverManager = observerManager;
            return this;
        }

        public Builder setAreaCacheDisposeManager(ITuyaLightingAreaCacheDisposeManager disposeManager) {
            this.areaCacheDisposeManager = disposeManager;
            return this;
        }

        public Builder setBusiness(LightingAreaApi business) {
            this.business = business;
            return this;
        }

        public Builder setGroupCache(HashMap<Long, List<GroupBean>> groupCache) {
            this.groupCache = groupCache;
            return this;
        }

        public LightingAreaManager3 build() {
            if (this.areaCacheDisposeManager == null) {
                // Fetched from the plugin registry. If the service lookup returned null, this call
                // throws NullPointerException.
                this.areaCacheDisposeManager = ((ILightingPlugin) PluginManager.service(ILightingPlugin.class)).getAreaDisposeInstance();
            }
            if (this.areaObserverManager == null) {
                this.areaObserverManager = ((ILightingAreaPlugin) PluginManager.service(ILightingAreaPlugin.class)).getAreaObserverManager();
            }
            if (this.business == null) {
                // Falls back to a new default API object.
                this.business = new LightingAreaApi();
            }
            if (this.groupCache == null) {
                // An unset cache becomes a fresh empty map. Passing one map to several builders
                // makes them share cached groups.
                this.groupCache = new HashMap<>();
            }
            // Does not set the shared instance. Each build gives a separate manager.
            return new LightingAreaManager3(this);
        }
    }
}
