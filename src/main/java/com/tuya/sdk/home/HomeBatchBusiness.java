/*
 * Loads a lighting project's home page data in one batched network call, fills shared caches from
 * the replies, and hands back one combined result. refreshHomePage builds seven sub-requests and
 * postBatchInvoke sends them as a single batch request. On success, parseBatchResponses runs on a
 * background AsyncTask and dispatches each sub-response by its action name. It writes groups,
 * areas, the home bean, gateway devices and their relations into caches reached through
 * PluginManager and TuyaHomeRelationCacheManager, then posts a HomeBatchData to the callback on
 * the main thread. Success needs both the project reply and the area condition reply; without
 * either, the callback gets an error.
 */
package com.tuya.sdk.home;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.HomeBeanRespBean;
import com.tuya.sdk.home.bean.MeshListResponseBean;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiBean;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.HomeBatchData;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends Business so the batch request can go through asyncArrayList, which turns the batch reply
 * into a list of ApiResponeBean, one per sub-request.
 */
public class HomeBatchBusiness extends Business {
    public static final String API_AREA_COLLECTION_LIST = "tuya.m.cl.area.collection.list";
    public static final String API_GROUP_MESH_LIST = "tuya.m.my.group.mesh.list";
    public static final String API_PROJECT_DEVICE_MESH_LIST = "tuya.m.cl.device.project.mesh.list";
    public static final int DEVICE_GW_TYPE = 3;
    public static final String TAG = "HomeBatchBusiness";
    /**
     * Bound to the main looper, so the success result built on the background parsing thread
     * reaches the callback on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public void refreshHomePage(final long homeId, final HomeBatchCallback<HomeBatchData> callback) {
        L.i(TAG, "refreshHomePage");
        // The project, area and gateway requests come from HomeListBusiness; the group mesh, area
        // collection and area condition requests are built in this class.
        ApiBean areaDeviceApi = HomeListBusiness.createAreaDeviceSummaryApi(0L, homeId);
        ApiBean areaApi = HomeListBusiness.createAreaListApi(homeId);
        ApiBean projectApi = HomeListBusiness.createProjectGetApi(homeId);
        ApiBean projectDeviceGw = HomeListBusiness.createProjectDeviceGwApi(homeId);
        ArrayList<ApiBean> list = new ArrayList<>();
        list.add(areaDeviceApi);
        list.add(areaApi);
        list.add(projectApi);
        list.add(projectDeviceGw);
        list.add(buildGroupMeshListApi());
        list.add(buildAreaCollectionApi(homeId));
        // The order of this list does not matter for parsing, because each reply is matched by its
        // action name and not by its position.
        list.add(buildAreaConditionListApi(homeId));
        // All seven requests go out in one batch call, and a failure of the batch call itself is
        // passed straight to the callback.
        postBatchInvoke(homeId, list, new Business.ResultListener<ArrayList<ApiResponeBean>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ApiResponeBean> apiRlts, String requestId) {
                handleSuccess(businessResponse, apiRlts, requestId);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ApiResponeBean> apiRlts, String requestId) {
                notifyFailure(businessResponse, apiRlts, requestId);
            }

            public void notifyFailure(BusinessResponse businessResponse, ArrayList<ApiResponeBean> apiRlts, String requestId) {
                if (callback != null) {
                    HomeBatchCallback homeBatchCallback = callback;
                    homeBatchCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            // Parsing runs off the calling thread; the result is posted back on the main thread
            public void handleSuccess(final BusinessResponse businessResponse, final ArrayList<ApiResponeBean> apiRlts, final String requestId) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        HomeBatchBusiness.this.parseBatchResponses(homeId, apiRlts, callback);
                    }
                });
            }
        });
    }

    @Deprecated
    private ApiBean buildProjectMeshListApi() {
        ApiParams apiParams = new ApiParams(API_PROJECT_DEVICE_MESH_LIST, "1.0");
        apiParams.setSessionRequire(true);
        ApiBean apiBean = new ApiBean(apiParams);
        return apiBean;
    }

    /**
     * Unlike the area requests, this one sets no gid, so the group mesh list is not scoped to the
     * home id.
     */
    private ApiBean buildGroupMeshListApi() {
        ApiParams apiParams = new ApiParams(API_GROUP_MESH_LIST, "2.0");
        apiParams.setSessionRequire(true);
        ApiBean apiBean = new ApiBean(apiParams);
        return apiBean;
    }

    public ApiBean buildAreaCollectionApi(long homeId) {
        ApiParams apiParams = new ApiParams(API_AREA_COLLECTION_LIST, "1.0");
        apiParams.setGid(homeId);
        ApiBean apiBean = new ApiBean(apiParams);
        return apiBean;
    }

    /**
     * Its reply is parsed into AreaListInProjectResponse, whose list becomes both the cached area
     * tree and the area levels of the result.
     */
    private ApiBean buildAreaConditionListApi(long homeId) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.condition.all.list", "3.0");
        apiParams.setGid(homeId);
        return new ApiBean(apiParams);
    }

    /**
     * The sub-requests go as the "apis" post field of one outer request, which also carries the
     * home id as gid and needs a session.
     */
    public void postBatchInvoke(long homeId, List<ApiBean> apis, Business.ResultListener<ArrayList<ApiResponeBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.api.batch.invoke", "1.0");
        apiParams.putPostData("apis", apis);
        apiParams.setGid(homeId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ApiResponeBean.class, resultListener);
    }

    private void parseBatchResponses(long homeId, ArrayList<ApiResponeBean> apiRlts, HomeBatchCallback<HomeBatchData> callback) {
        // A null result list or a null callback ends parsing silently, and the callback is never
        // told; home id 0 (no project) is answered with an error, as a missing project is below.
        if (apiRlts == null || callback == null) {
            return;
        }
        // A home id of 0 stands for no project, so nothing is parsed and the error reaches the
        // callback on this background thread, not the main thread.
        if (homeId == 0) {
            callback.onError("", "no project");
            return;
        }
        // These locals are filled by the loop below and checked together after it; the mesh and
        // collection lists start empty so the result never holds null for them unless a reply sets
        // them to null.
        List<AreaBean> areaBeanList = null;
        AreaListInProjectResponse response = null;
        List<DeviceGwBean> gwBeans = null;
        List<BlueMeshBean> meshBeans = new ArrayList<>();
        List<SigMeshBean> sigMeshBeans = new ArrayList<>();
        List<AreaBean> areaCollectionList = new ArrayList<>();
        HomeBeanRespBean homeBeanResp = null;
        ITuyaGroupPlugin iTuyaGroupPlugin = (ITuyaGroupPlugin) PluginManager.service(ITuyaGroupPlugin.class);
        HomeBatchData homeBatchData = new HomeBatchData();
        Iterator<ApiResponeBean> it = apiRlts.iterator();
        while (it.hasNext()) {
            ApiResponeBean bean = it.next();
            String json = bean.getResult();
            String action = bean.getA();
            int c;
            // The first switch maps each action name to a case number and the second does the
            // parsing; an action not listed here gets -1, matches no case, and its reply is
            // skipped.
            switch (action) {
                case "tuya.m.cl.area.collection.list":
                    c = 5;
                    break;
                case "tuya.m.my.group.mesh.list":
                    c = 4;
                    break;
                case "tuya.m.cl.area.condition.all.list":
                    c = 1;
                    break;
                case "tuya.m.cl.project.device.gw.list":
                    c = 3;
                    break;
                case "tuya.m.cl.project.get":
                    c = 2;
                    break;
                case "tuya.m.cl.area.list":
                    c = 0;
                    break;
                default:
                    c = -1;
                    break;
            }
            switch (c) {
                case 0:
                    // For each group in each area, the group is cached and linked to its area and
                    // to the home; groups of type 3 are also linked to their mesh id.
                    areaBeanList = JSONObject.parseArray(json, AreaBean.class);
                    if (areaBeanList != null) {
                        for (AreaBean areaBean : areaBeanList) {
                            if (areaBean.getAreaGoups() != null) {
                                for (GroupBean bean2 : areaBean.getAreaGoups()) {
                                    iTuyaGroupPlugin.getGroupCacheInstance().addGroup(bean2);
                                    TuyaHomeRelationCacheManager.getInstance().addGroupToArea(areaBean.getAreaId(), bean2.getId());
                                    TuyaHomeRelationCacheManager.getInstance().addGroupToHome(homeId, bean2.getId());
                                    if (bean2.getGroupType() == 3) {
                                        TuyaHomeRelationCacheManager.getInstance().addGroupToMesh(bean2.getMeshId(), bean2.getId());
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    // This reply is only kept here; the area tree and project area cache are
                    // written from it after the loop.
                    response = JSONObject.parseObject(json, AreaListInProjectResponse.class);
                    break;
                case 2:
                    // A PERMISSION_DENIED reply to the project request stops the whole parse and
                    // reports the sub-response's own code and message. Any other error code falls
                    // through to parsing, so a project reply that yields no bean ends in the
                    // generic network error below.
                    if (TextUtils.equals(bean.getErrorCode(), "PERMISSION_DENIED")) {
                        if (callback != null) {
                            callback.onError(bean.getErrorCode(), bean.getErrorMsg());
                            return;
                        }
                        return;
                    }
                    homeBeanResp = JSONObject.parseObject(json, HomeBeanRespBean.class);
                    break;
                case 3:
                    gwBeans = JSONObject.parseArray(json, DeviceGwBean.class);
                    break;
                case 4:
                    // Every Bluetooth mesh and SIG mesh is stamped with this sub-response's time t
                    // before it is collected for the result.
                    MeshListResponseBean response2 = JSON.parseObject(json, MeshListResponseBean.class);
                    if (response2 != null && response2.getMesh() != null) {
                        for (BlueMeshBean meshBean : response2.getMesh()) {
                            meshBean.setResptime(bean.getT());
                            meshBeans.add(meshBean);
                        }
                    }
                    if (response2 != null && response2.getSigmesh() != null) {
                        for (SigMeshBean sigBean : response2.getSigmesh()) {
                            sigBean.setResptime(bean.getT());
                            sigMeshBeans.add(sigBean);
                        }
                        break;
                    } else {
                        break;
                    }
                case 5:
                    // Replaces the empty default list; the home bean gets whatever this yields.
                    areaCollectionList = JSONObject.parseArray(json, AreaBean.class);
                    break;
            }
        }
        // A root area with id 0 and parent -1 is cached under key 0. Top-level areas carry parent
        // id 0, and setSubAreaBean below attaches the area list to this root.
        AreaBean rootArea = new AreaBean();
        rootArea.setAreaId(0L);
        rootArea.setParentAreaId(-1L);
        ILightingPlugin iLightingPlugin = (ILightingPlugin) PluginManager.service(ILightingPlugin.class);
        if (iLightingPlugin != null) {
            iLightingPlugin.getAreaCacheInstance().put(0L, rootArea);
            IAreaReleationManager iAreaReleationManager = iLightingPlugin.getAreaReleationManagerInstance();
            // The area caches are written only when the condition reply holds a list; the project
            // cache keeps the whole response, and the area list becomes the root's children.
            if (response != null && response.getList() != null) {
                iAreaReleationManager.put(homeId, 0L, response.getList());
                cacheAreaTree(response.getList(), homeId);
                iLightingPlugin.getAreaDisposeInstance().setProjectAreasCache(homeId, response);
                iLightingPlugin.getAreaDisposeInstance().setSubAreaBean(0L, areaBeanList);
            }
        }
        // Both the project reply and the condition reply must be present. Otherwise execution
        // falls to the generic network error at the end, even if other replies were parsed and
        // cached.
        if (homeBeanResp != null && response != null) {
            IHomeCacheManager cacheManager = TuyaHomeRelationCacheManager.getInstance();
            // The cached HomeBean is reused if present, so copyFields updates that same instance.
            // The collection list set after putHomeBean lands on the object that was just stored.
            HomeBean homeBean = cacheManager.getHomeBean(homeId);
            if (homeBean == null) {
                homeBean = new HomeBean();
            }
            HomeBeanMapper.copyFields(homeBean, homeBeanResp);
            cacheManager.putHomeBean(homeBean);
            homeBean.setCollectionList(areaCollectionList);
            final ITuyaDevicePlugin iTuyaDevicePlugin = (ITuyaDevicePlugin) PluginManager.service(ITuyaDevicePlugin.class);
            if (iTuyaDevicePlugin != null) {
                final ITuyaDeviceListManager deviceCacheInstance = iTuyaDevicePlugin.getTuyaSmartDeviceInstance();
                // Gateways enter the device cache only once getSchema succeeds; addDevices adds
                // the captured list devices. The gateway-to-home relations are written straight
                // away, whatever the schema outcome.
                if (gwBeans != null && !gwBeans.isEmpty()) {
                    final ArrayList<DeviceBean> devices = new ArrayList<>();
                    devices.addAll(gwBeans);
                    ITuyaDataCallback<List<DeviceBean>> schemeCallback = new ITuyaDataCallback<List<DeviceBean>>() {
                        @Override
                        public void onSuccess(List<DeviceBean> result) {
                            addDevices(result);
                        }

                        public void addDevices(List<DeviceBean> devicesList) {
                            deviceCacheInstance.addDevList(devices);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // A schema failure is only logged; the home page result is still
                            // delivered, and the relations added below stay in place.
                            L.e(HomeBatchBusiness.TAG, "Gateway devices getScheme error." + errorCode + "  " + errorMessage);
                        }
                    };
                    deviceCacheInstance.getSchema(devices, schemeCallback);
                    for (DeviceGwBean deviceGwBean : gwBeans) {
                        TuyaHomeRelationCacheManager.getInstance().addDevToHome(homeId, deviceGwBean.getDevId());
                    }
                }
            }
            // Final copies so the Runnable can capture them; the posted run delivers the result on
            // the main thread through mainHandler.
            final HomeBatchData batchData = homeBatchData;
            final HomeBatchCallback homeBatchCallback = callback;
            homeBatchData.setAreaBeans(areaBeanList);
            // response is known non-null here from the check above, so its list can be read
            // without a guard, though the list itself may be null.
            homeBatchData.setAreaLevels(response.getList());
            homeBatchData.setMeshBeans(meshBeans);
            homeBatchData.setSigMeshBeans(sigMeshBeans);
            homeBatchData.setHomeBean(homeBean);
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    homeBatchCallback.onSuccess(batchData);
                }
            });
            return;
        }
        // Reached when the project reply or the condition reply is missing. Like the other errors
        // from this method, it is reported on the background thread.
        callback.onError("", "network error,please try again");
    }

    /**
     * Walks the area tree depth first. An area whose parent id is 0 is linked directly to the
     * home; any other area is linked under its parent. For example, area 5 with parent 0 and a
     * child area 7 gives home→5, then the recursion into 5's children gives 5→7.
     */
    private void cacheAreaTree(List<SimpleAreaBean> subList, long homeId) {
        if (subList == null) {
            return;
        }
        for (SimpleAreaBean simpleAreaBean : subList) {
            if (simpleAreaBean.getParentAreaId() == 0) {
                TuyaHomeRelationCacheManager.getInstance().addAreaBeanToHome(homeId, simpleAreaBean.getAreaId());
            } else {
                TuyaHomeRelationCacheManager.getInstance().addAreaBeanToArea(simpleAreaBean.getParentAreaId(), simpleAreaBean.getAreaId());
            }
            // The recursion goes down only when the child list is non-empty, so leaf areas end the
            // descent.
            if (simpleAreaBean.getAreas() != null && simpleAreaBean.getAreas().size() > 0) {
                cacheAreaTree(simpleAreaBean.getAreas(), homeId);
            }
        }
    }
}
