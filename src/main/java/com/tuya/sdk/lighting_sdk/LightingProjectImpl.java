/*
 * Exposes one lighting project, identified by a home id, by passing calls on to the home, user and
 * lighting plugins, two network loaders and a local config cache. Area config and validation
 * config reads check the local cache first and fetch only when it holds nothing. The area list
 * fetch writes its result into several caches before replying. Instances come either from the id
 * constructor, which looks up plugins and starts a config fetch at once, or from the Builder,
 * which takes every collaborator as given.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LightingProjectImpl implements ILightingProject{

    public final long homeId;
    public final ProjectConfigLoader configFetcher;
    public final ITuyaHome homeManager;
    public final ILightingPlugin lightingPlugin;
    public final ITuyaLightingUserPlugin userPlugin;
    public final ITuyaHomePlugin homePlugin;
    public final ITuyaLightingAreaCacheDisposeManager areaCacheManager;
    public final AreaLoader areaLoader;
    public final LightingBusiness homeInfoFetcher;
    public final LightingProjectConfig localCache;

    /**
     * Starts fetching project configs before any plugin is looked up, and passes no callback, so
     * nothing here is told when that fetch ends or fails.
     */
    public LightingProjectImpl(long homeId) {
        this.homeId = homeId;
        configFetcher = new ProjectConfigLoader(homeId);
        areaLoader = new AreaLoader(homeId);
        configFetcher.fetchProjectConfigs(null);
        homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        homeManager = homePlugin.newHomeInstance(homeId);
        lightingPlugin = PluginManager.service(ILightingPlugin.class);
        userPlugin = PluginManager.service(ITuyaLightingUserPlugin.class);
        areaCacheManager = lightingPlugin.getAreaDisposeInstance();
        homeInfoFetcher = new LightingBusiness();
        localCache = new LightingProjectConfig();
    }

    @Override
    public void delete(String token, final IResultCallback callback) {
        homeManager.dismissHome(token, callback);
    }

    @Override
    public void deleteProjectWithPassword(String password, final IResultCallback callback) {
        // The password is first turned into a key by the user plugin, and the project is dismissed
        // only if that succeeds. An error reaches the caller only when a callback was supplied,
        // but the success path passes the callback on to dismissHome even if it is null.
        userPlugin.getUserInstance().getKeyFromPassword(password, new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String key) {
                homeManager.dismissHome(key, callback);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void findValidationConfigByTag(final String tag, final ITuyaResultCallback<ValidationConfig> callback) {
        // getValidationConfig runs here only to make sure configs are loaded. The map it hands
        // back is ignored, and the tag is looked up in localCache instead, so the answer depends
        // on what that cache holds once the load returns.
        getValidationConfig(new ITuyaResultCallback<HashMap<String, ValidationConfig>>() {
            @Override
            public void onSuccess(HashMap<String, ValidationConfig> result) {
                callback.onSuccess(localCache.findValidationConfigByTag(homeId, tag));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);

            }
        });
    }

    @Override
    public List<AreaBean> getAreaBeanList() {
        // Stays null when there is no area cache manager. Key 0L holds the top-level list that
        // getAreaList stores on success.
        List<AreaBean> list = null;
        if (areaCacheManager != null) {
            list = areaCacheManager.getSubAreaBeans(0L);
        }
        return list;
    }

    @Override
    public void getAreaConfig(final ITuyaResultCallback<List<AreaConfig>> callback) {
        // Any non-null list, even an empty one, counts as a cache hit and is answered at once on
        // the caller's thread. Only null starts a fetch, and the caller's callback is handed
        // straight to it.
        List<AreaConfig> configs = localCache.getAreaConfig(homeId);
        if (configs == null) {
            configFetcher.fetchAreaConfigs(callback);
        } else {
            callback.onSuccess(configs);
        }
    }

    @Override
    public void getAreaLevels(boolean wifiOnline, boolean offlineVisible, final ITuyaResultCallback<AreaListInProjectResponse> callback) {
        areaLoader.loadAreaListInProject(wifiOnline, offlineVisible, callback);
    }

    @Override
    public void getAreaList(final ITuyaResultCallback<List<AreaBean>> callback) {
        areaLoader.requestAreaList( new Business.ResultListener<ArrayList<AreaBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AreaBean> apiResult, String apiName) {
                // Only the error code and message from the business response are passed on; the
                // partial apiResult is dropped.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AreaBean> apiResult, String apiName) {
                // The fetched list is stored in order in the AreaCacheImpl singleton, then as
                // sub-areas under key 0L, then linked to this home one id at a time, and only
                // after that is the caller told. For example, three areas give three
                // addAreaBeanToHome calls before onSuccess.
                AreaCacheImpl.getInstance().put(apiResult);
                if (areaCacheManager != null) {
                    areaCacheManager.setSubAreaBean(0L, apiResult);
                }
                for (AreaBean areaBean : apiResult) {
                    homePlugin.getRelationInstance().addAreaBeanToHome(homeId, areaBean.getAreaId());
                }
                callback.onSuccess(apiResult);
            }
        });
    }

    @Override
    public AreaListInProjectResponse getAreaListInProjectResponse() {
        AreaListInProjectResponse response = null;
        // Returns null when lightingPlugin is null; otherwise it asks the area cache manager for
        // this home's stored response.
        if (lightingPlugin != null) {
            response = areaCacheManager.getAreaListInProjectResponse(homeId);
        }
        return response;
    }

    @Override
    public void getCollectionAreaList(boolean onlyCache, final ITuyaResultCallback<List<AreaBean>> callback) {
        // With onlyCache set, only the cached home bean is read, and the call fails if this home
        // is not cached. Otherwise the list is loaded from the network and copied into the cached
        // home bean when one exists; the caller gets the list either way.
        if (onlyCache) {
            HomeBean homeBean = homePlugin.getHomeCache().getHome(homeId);
            if (homeBean == null) {
                callback.onError("", "Cached homeBean is not exist");
            } else {
                callback.onSuccess(homeBean.getCollectionList());
            }
        } else {
            areaLoader.loadAreaList(new IAreaRequestListener() {
                @Override
                public void onSuccess(List<AreaBean> areaBeans) {
                    HomeBean bean = homePlugin.getHomeCache().getHome(homeId);
                    if (bean != null) {
                        bean.setCollectionList(areaBeans);
                    }
                    callback.onSuccess(areaBeans);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void getProjectDetail(final ITuyaHomeResultCallback callback) {
        // Both requests start together; loading the dp transfer table has no callback and does not
        // delay or change the detail result.
        homeManager.getHomeDetail(callback);
        areaLoader.loadDpTransferTable();
    }

    @Override
    public void getProjectInfo(ITuyaHomeResultCallback callback) {
        // Project info comes from LightingBusiness rather than homeManager, and the bean is passed
        // on unchanged without being written to the home cache.
        homeInfoFetcher.requestProject(homeId, new Business.ResultListener<HomeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeBean apiResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeBean apiResult, String apiName) {
                callback.onSuccess(apiResult);
            }
        });
    }

    @Override
    public List<SimpleAreaBean> getProjectTotalAreaCache() {
        List<SimpleAreaBean> beans = null;
        if (lightingPlugin != null) {
            // Same pattern as getAreaListInProjectResponse: null when lightingPlugin is null,
            // otherwise all areas of this home from the area cache manager.
            beans = areaCacheManager.getProjectAllAreas(homeId);
        }
        return beans;
    }

    @Override
    public void getValidationConfig(final ITuyaResultCallback<HashMap<String, ValidationConfig>> callback) {
        // On a miss this fetches area configs, not validation configs. After success it reads
        // localCache again, so the caller gets whatever that cache holds at that moment, which may
        // still be null.
        HashMap<String, ValidationConfig> map = localCache.getValidationConfig(homeId);
        if (map == null) {
            configFetcher.fetchAreaConfigs(new ITuyaResultCallback<List<AreaConfig>>() {
                @Override
                public void onSuccess(List<AreaConfig> result) {
                    HashMap<String, ValidationConfig> configs = localCache.getValidationConfig(homeId);
                    callback.onSuccess(configs);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        } else {
            callback.onSuccess(map);
        }
    }

    @Override
    public void updateProjectInfo(String name, String address, String longitude, String latitude, final IResultCallback callback) {
        homeManager.updateHome(name, latitude, address, longitude, callback);
    }

    @Override
    public void updateProjectInfo(String name, String address, String longitude, String latitude, String geoName, final IResultCallback callback) {
        // The geoName variant passes its arguments to updateHome in the same order as its own
        // parameters.
        homeManager.updateHome(name, address, longitude, latitude, geoName, callback);
    }

    /**
     * Collects each collaborator for the Builder constructor. Any setter left uncalled leaves its
     * field null, or 0 for homeId. build does no checks and, unlike the id constructor, looks up
     * no plugins and starts no config fetch.
     */
    public static class Builder {

        public long homeId;
        public ITuyaHomePlugin homePlugin;
        public ITuyaHome homeManager;
        public ILightingPlugin lightingPlugin;
        public ITuyaLightingUserPlugin userPlugin;
        public ITuyaLightingAreaCacheDisposeManager areaCacheManager;
        public ProjectConfigLoader configFetcher;
        public AreaLoader areaLoader;
        public LightingBusiness homeInfoFetcher;
        public LightingProjectConfig localCache;

        public Builder setConfigFetcher(ProjectConfigLoader fetcher) {
            configFetcher = fetcher;
            return this;
        }

        public Builder setHomePlugin(ITuyaHomePlugin plugin) {
            homePlugin = plugin;
            return this;
        }

        public Builder setHomeManager(ITuyaHome homeManager) {
            this.homeManager = homeManager;
            return this;
        }

        public Builder setLightingPlugin(ILightingPlugin plugin) {
            this.lightingPlugin = plugin;
            return this;
        }

        public Builder setAreaLoader(AreaLoader loader) {
            areaLoader = loader;
            return this;
        }

        public Builder setAreaCacheManager(ITuyaLightingAreaCacheDisposeManager manager) {
            areaCacheManager = manager;
            return this;
        }

        public Builder setUserPlugin(ITuyaLightingUserPlugin userPlugin) {
            this.userPlugin = userPlugin;
            return this;
        }

        public Builder setHomeId(long homeId) {
            this.homeId = homeId;
            return this;
        }

        public Builder setHomeInfoFetcher(LightingBusiness fetcher) {
            homeInfoFetcher = fetcher;
            return this;
        }

        public Builder setLocalCache(LightingProjectConfig cache) {
            localCache = cache;
            return this;
        }

        public LightingProjectImpl build() {
            return new LightingProjectImpl(this);
        }
    }

    /**
     * Copies each builder field as it is, including nulls. Methods that use a missing collaborator
     * without a null check, such as delete with homeManager, then fail when called.
     */
    public LightingProjectImpl(Builder builder) {
        homeId = builder.homeId;
        configFetcher = builder.configFetcher;
        areaLoader = builder.areaLoader;
        homePlugin = builder.homePlugin;
        homeManager = builder.homeManager;
        lightingPlugin = builder.lightingPlugin;
        userPlugin = builder.userPlugin;
        areaCacheManager = builder.areaCacheManager;
        homeInfoFetcher = builder.homeInfoFetcher;
        localCache = builder.localCache;
    }
}
