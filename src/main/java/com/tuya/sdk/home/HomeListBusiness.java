/*
 * Loads the data for one home (gid) by bundling several server API requests into one batch call,
 * then parses and merges the per-API results into a TuyaListDataBean. queryHomeList builds the
 * request beans and hands them to batchInvoke; ResponseListener either reports the batch error or
 * schedules a RefreshTask through AsyncTask, which runs handleBatchResult off the caller's thread.
 * handleBatchResult fills the bean, updates the shared home cache and the lighting plugin's area
 * cache, and copies product extension data onto the products. For a home whose role is below zero
 * it also fetches rule devices before calling back. The other builders produce ApiParams or
 * ApiBean requests, including the JSON offsetKey used for paging.
 */
package com.tuya.sdk.home;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.MeshListResponseBean;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiBean;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.ProductRefBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ProductStandardConfig;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeListBusiness extends Business {

    public static final String TAG = "HomeListBusiness";


    /**
     * Server API names. Each batch result reports its API through getApi(), and handleBatchResult
     * picks the parser by matching that name against these constants.
     */
    public final static String API_DEVICE_PRODUCT_REF_LIST = "tuya.m.device.product.ref.list";
    public final static String API_PROJECT_GET = "tuya.m.cl.project.get";
    public final static String API_DEVICE_LIST = "tuya.m.cl.device.list";
    public final static String API_GROUP_MESH_LIST = "tuya.m.my.group.mesh.list";
    public final static String API_PROJECT_DEVICE_GW_LIST = "tuya.m.cl.project.device.gw.list";
    public final static String API_AREA_LIST = "tuya.m.cl.area.list";
    public final static String API_PRODUCT_BASE_LIST = "tuya.m.cl.product.base.list";
    public final static String API_PRODUCT_EXT_LIST = "tuya.m.cl.product.ext.list";
    public final static String API_RULE_DEVICE_LIST = "tuya.m.my.rule.device.list";
    public final static String API_AREA_DEVICE_SUMMARY = "tuya.m.cl.area.device.summary";
    public final static String API_DEVICE_BIZ_PROP_LIST = "tuya.m.device.biz.prop.list";
    public final static String API_PRODUCT_STANDARD_CONFIG_LIST = "tuya.m.product.standard.config.list";



    /**
     * Sends seven requests in one batch: mesh groups, the project (home), gateways, areas, and the
     * first page of devices, base products and product extensions. Each paged request asks for the
     * whole home (areaId 0), no category, no offsetKey and a limit of 20. The result reaches the
     * callback only through ResponseListener and RefreshTask.
     */
    public void queryHomeList(long gid, final HomeBatchCallback<TuyaListDataBean> callback) {
        List<ApiBean> list = new ArrayList<>();
        list.add(createGroupMeshApi());
        list.add(createProjectGetApi(gid));
        list.add(createProjectDeviceGwApi(gid));
        list.add(createAreaListApi(gid));
        list.add(createDeviceListApi(gid, 0L, "", 20, ""));
        list.add(createProductBaseApi(gid, 0L, "", 20, ""));
        list.add(createProductExtApi(gid, 0L, "", 20, ""));
        batchInvoke(gid, list, new ResponseListener(this, callback, gid));

    }

    /**
     * Fetches the areas under areaId as a list of AreaBean, with the request built by
     * AreaParamsFactory. cacheAreas uses it to reload a parent area's children.
     */
    public void getAreas(long gid,long areaId,ResultListener<ArrayList<AreaBean>> resultListener){
        asyncArrayList(AreaParamsFactory.createAreaListParams(gid, areaId), AreaBean.class, resultListener);
    }

    /**
     * Parses every response of one batch by API name and merges the results into tuyaListDataBean,
     * which is also the object passed to callback.onSuccess. The order of responses does not
     * matter except for the project response, whose PERMISSION_DENIED error ends the method at
     * once. Device list and area summary values start from what the bean already holds, so a batch
     * without those APIs keeps them. needResetOffset is not read here.
     */
    private static void handleBatchResult(HomeListBusiness business, long gid, long areaId, ArrayList<ApiResponeBean> result, TuyaListDataBean tuyaListDataBean,
                                          boolean needResetOffset, final HomeBatchCallback<TuyaListDataBean> callback) {
        List<ProductBean> productBeen = new ArrayList<>();
        List<BlueMeshBean> meshBeen = new ArrayList<>();
        List<SigMeshBean> sigMeshBeen = new ArrayList<>();
        List<DeviceRespBean> deviceRespBeen = tuyaListDataBean.getDeviceRespBeen();
        List<ProductExtBean> productExtBeen = null;
        List<AreaBean> areaBeans = null;
        List<AreaDeviceSummaryBean> areaDeviceSummaryBeans = tuyaListDataBean.getAreaDeviceSummaryBeans();
        HomeBean homeBean = null;
        List<DeviceGwBean> deviceGwBeans = null;

        // The paging state starts from the bean, so it stays unchanged unless a device list
        // response parses to a non-null value.
        String offsetKey = tuyaListDataBean.offsetKey;
        boolean isEnd = tuyaListDataBean.end;

        for (ApiResponeBean responeBean : result) {
            // Each response is parsed in its own try, so a malformed result is only printed and
            // the remaining responses are still merged.
            try {
                String res = responeBean.getResult();
                switch (responeBean.getApi()) {
                    case API_DEVICE_LIST:
                        LightingDeviceListBean deviceListBean = JSONObject.parseObject(res, LightingDeviceListBean.class);
                        // A null parse skips to the next response, leaving the previous offsetKey,
                        // end flag and device list in place.
                        if (deviceListBean == null) {
                            continue;
                        }
                        // offsetKey and end come from the server page and are handed back to the
                        // caller to request the next page.
                        offsetKey = deviceListBean.offsetKey;
                        isEnd = deviceListBean.end;
                        deviceRespBeen = deviceListBean.devices;
                        break;
                    // Every Bluetooth mesh and sig mesh entry is stamped with the response time of
                    // the batch entry it came from.
                    case API_GROUP_MESH_LIST: {
                        MeshListResponseBean bean = JSON.parseObject(res, MeshListResponseBean.class);
                        if (bean != null && bean.getMesh() != null) {

                            for (BlueMeshBean blueMeshBean : bean.getMesh()) {
                                blueMeshBean.setResptime(responeBean.getT());
                                meshBeen.add(blueMeshBean);
                            }
                        }

                        if (bean != null && bean.getSigmesh() != null) {

                            for (SigMeshBean sigMeshBean : bean.getSigmesh()) {
                                sigMeshBean.setResptime(responeBean.getT());
                                sigMeshBeen.add(sigMeshBean);
                            }
                        }
                    }
                    break;
                    case API_PROJECT_GET:
                        // A denied project read reports the error and returns without caching
                        // anything or calling onSuccess, even when the other responses parsed
                        // fine.
                        if (TextUtils.equals(responeBean.getErrorCode(), "PERMISSION_DENIED")) {
                            if (callback != null) {
                                callback.onError(responeBean.getErrorCode(), responeBean.getErrorMsg());
                            }
                            return;
                        }
                        homeBean = JSONObject.parseObject(res, HomeBean.class);
                        break;
                    case API_PROJECT_DEVICE_GW_LIST:
                        deviceGwBeans = JSONObject.parseArray(res, DeviceGwBean.class);
                        break;
                    case API_PRODUCT_BASE_LIST:
                        // A null parse becomes an immutable empty list, so the size log and the
                        // later extension merge never see null.
                        productBeen = JSONObject.parseArray(res, ProductBean.class);
                        if (productBeen == null) {
                            productBeen = Collections.emptyList();
                        } else {
                            for (ProductBean bean : productBeen) {
                                bean.setResptime(responeBean.getT());
                            }
                        }
                        L.d(TAG, "product list: " + productBeen.size());
                        break;
                    case API_AREA_LIST:
                        areaBeans = JSONObject.parseArray(res, AreaBean.class);
                        break;
                    case API_PRODUCT_EXT_LIST:
                        productExtBeen = JSONObject.parseArray(res, ProductExtBean.class);
                        break;
                    case API_AREA_DEVICE_SUMMARY:
                        areaDeviceSummaryBeans = JSONObject.parseArray(res, AreaDeviceSummaryBean.class);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Areas are cached before the home check below, so they are stored even when the batch
        // ends in an error for a missing home.
        business.cacheAreas(gid, areaId, areaBeans,areaDeviceSummaryBeans);
        // A home already in TuyaHomeCache wins over the freshly parsed one. The parsed home is
        // stored only when the cache has none for this gid.
        HomeBean latestHome = TuyaHomeCache.getInstance().getHome(gid);
        if (latestHome == null) {
            TuyaHomeCache.getInstance().putHome(gid, homeBean);
        } else {
            homeBean = latestHome;
        }

        // Reached when neither the cache nor the project response supplied a home, for example
        // when the project result failed to parse.
        if (homeBean == null) {
            callback.onError("", "homeBean can not be null,please try again");
            return;
        }


        // The caller's bean is filled in place rather than copied, so the callback receives the
        // same instance it passed in.
        TuyaListDataBean resultBean = tuyaListDataBean;
        resultBean.setAreaBeans(areaBeans);
        resultBean.setMeshBeen(meshBeen);
        resultBean.setSigMeshBeen(sigMeshBeen);
        resultBean.setGwBeans(deviceGwBeans);
        resultBean.setHomeBean(homeBean);

        resultBean.offsetKey = offsetKey;
        resultBean.end = isEnd;
        // Kept in a final local so the rule device listener below can append to the same list the
        // bean already holds.
        final List<DeviceRespBean> devices = deviceRespBeen;
        resultBean.setDeviceRespBeen(devices);

        // For each product, the first extension with an equal id supplies its schema, shortcut,
        // sSchema and standard flag. Later extensions with the same id are ignored because of the
        // break, and products with no match keep their own values.
        if (productExtBeen != null && !productExtBeen.isEmpty()) {
            for (ProductBean bean : productBeen) {
                for (ProductExtBean ext : productExtBeen) {
                    if (TextUtils.equals(ext.id, bean.getId())) {
                        bean.setSchemaInfo(ext.schemaInfo);
                        bean.setShortcut(ext.shortcut);
                        bean.setsSchema(ext.sSchema);
                        bean.setStandard(ext.standard);
                        break;
                    }
                }
            }
        }

        resultBean.setProductBeen(productBeen);
        // A role below zero triggers one more request for rule devices. onSuccess is then called
        // from that listener instead of here, so the callback waits for the extra round trip.
        if (homeBean != null && homeBean.getRole() < 0) {
            business.getRuleDevices(gid, new ResultListener<ArrayList<DeviceRespBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceRespBean> bizResult, String apiName) {
                    deliver(bizResponse, bizResult, apiName);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceRespBean> bizResult, String apiName) {
                    collectAndDeliver(bizResponse, bizResult, apiName);
                }

                // The rule device request failed, so the result is delivered with only the batch
                // devices.
                public void deliver(BusinessResponse response, ArrayList<DeviceRespBean> ruleDevices, String apiName) {
                    callback.onSuccess(resultBean);
                }

                public void collectAndDeliver(BusinessResponse response, ArrayList<DeviceRespBean> ruleDevices, String apiName) {
                    // An empty or null rule list changes nothing. Otherwise a null batch list is
                    // replaced by a copy of the rule devices, and an existing list gets them
                    // appended. For example, 20 batch devices plus 3 rule devices deliver 23.
                    if (ruleDevices != null && !ruleDevices.isEmpty()) {
                        if (devices == null) {
                            resultBean.setDeviceRespBeen(new ArrayList<DeviceRespBean>(ruleDevices));
                        } else {
                            devices.addAll(ruleDevices);
                        }
                    }

                    callback.onSuccess(resultBean);
                }
            });

        } else {
            callback.onSuccess(resultBean);
        }
    }

    /**
     * Caches areaBeans in the lighting plugin's area cache, and does nothing when there are no
     * areas or no plugin service is registered. The list is copied into temps before caching. For
     * a non-zero areaId it also starts an async reload of the parent area's children. The put at
     * the end runs right away and does not wait for that reload.
     */
    private void cacheAreas(final long gid,
                            final long areaId,
                            List<AreaBean> areaBeans,
                            List<AreaDeviceSummaryBean> areaDeviceSummaryBeans) {
        ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
        if (areaBeans != null && lightingPlugin != null) {
            List<AreaBean> temps = new ArrayList<AreaBean>();
            temps.addAll(areaBeans);
            if (areaId != 0) {
                // The parent is looked up through the plugin's area relation manager. With no
                // parent nothing more is requested, and from RefreshTask areaId is always 0, so
                // this branch is skipped there.
                SimpleAreaBean parentAreaId = lightingPlugin.getAreaReleationManagerInstance().getParentArea(gid, areaId);
                if (parentAreaId != null) {
                    getAreas(gid, parentAreaId.getAreaId(), new ResultListener<ArrayList<AreaBean>>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, ArrayList<AreaBean> bizResult, String apiName) {

                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, ArrayList<AreaBean> bizResult, String apiName) {
                            L.d(TAG, "getAreaBeanById");
                            // 更新本地缓存
                            lightingPlugin.getAreaCacheInstance().put(bizResult);
                            // 更新关系
                            lightingPlugin.getAreaDisposeInstance().setSubAreaBean(areaId, bizResult);
                        }
                    });
                }
            }
            L.d(TAG, "cacheArea");
            // 更新本地缓存
            lightingPlugin.getAreaCacheInstance().put(temps);
        }
    }


    /**
     * Requests the rule devices of a home. handleBatchResult calls it only for homes whose role is
     * below zero and merges the result into the device list.
     */
    public void getRuleDevices(long gid, ResultListener<ArrayList<DeviceRespBean>> listener) {
        ApiParams params = new ApiParams(API_RULE_DEVICE_LIST, "1.0");
        params.setGid(gid);
        params.setSessionRequire(true);
        asyncArrayList(params, DeviceRespBean.class, listener);
    }

    @Deprecated
    private ApiBean createProductBaseApi(long gid, long areaId, String category, int offset, String offsetKey) {
        ApiParams result = new ApiParams(API_PRODUCT_BASE_LIST, "1.0");
        result.setSessionRequire(true);
        result.putPostData("offsetKey", buildOffsetKey(gid, areaId, category, offset, offsetKey));
        return new ApiBean(result);
    }

    @Deprecated
    private ApiBean createProductExtApi(long gid, long areaId, String category, int offset, String offsetKey) {
        ApiParams result = new ApiParams(API_PRODUCT_EXT_LIST, "1.0");
        result.setSessionRequire(true);
        result.putPostData("offsetKey", buildOffsetKey(gid, areaId, category, offset, offsetKey));
        return new ApiBean(result);
    }

    @Deprecated
    private ApiBean createDeviceListApi(long gid, long areaId, String category, int offset, String offsetKey) {
        // Wraps the legacy device list params so the request can be sent inside a batch.
        return new ApiBean(createLegacyDeviceListParams(gid, areaId, category, offset, offsetKey));
    }

    @Deprecated
    public static ApiParams createLegacyDeviceListParams(long gid, long areaId, String category, int offset, String offsetKey) {
        ApiParams result = new ApiParams("tuya.m.cl.device.list", "4.0");
        result.setSessionRequire(true);
        result.setGid(gid);
        result.putPostData("offsetKey", buildOffsetKey(gid, areaId, category, offset, offsetKey));
        return result;
    }

    @Deprecated
    public static String buildOffsetKey(long gid, long areaId, String category, int offset, String offsetKey) {
        JSONObject object = new JSONObject();
        object.put("gid", gid);
        if (!TextUtils.isEmpty(category)) {
            object.put("category", category);
        }
        object.put("areaId", areaId);
        object.put("limit", offset);
        if (!TextUtils.isEmpty(offsetKey)) {
            object.put("offsetKey", offsetKey);
        }
        return object.toJSONString();
    }

    /**
     * The paging JSON is built a second time for the log line. Both calls read the same
     * DeviceListParams, so the logged text matches the posted value.
     */
    public static ApiParams createDeviceListParams(long gid, DeviceListParams listParams) {
        ApiParams result = new ApiParams("tuya.m.cl.device.list", "4.0");
        result.setSessionRequire(true);
        result.setGid(gid);
        result.putPostData("offsetKey", buildDeviceListOffsetKey(gid, listParams));
        L.i(TAG, "apiName:tuya.m.cl.device.list   params:" + buildDeviceListOffsetKey(gid, listParams));
        return result;
    }

    /**
     * Builds the same fields as buildOffsetKey from DeviceListParams, plus a tag key that is
     * always put, while category and offsetKey are still skipped when empty.
     */
    public static String buildDeviceListOffsetKey(long gid, DeviceListParams p) {
        JSONObject object = new JSONObject();
        object.put("gid", gid);
        if (!TextUtils.isEmpty(p.getCategory())) {
            object.put("category", p.getCategory());
        }
        object.put("areaId", p.getAreaId());
        object.put("limit", p.getLimit());
        if (!TextUtils.isEmpty(p.getOffsetKey())) {
            object.put("offsetKey", p.getOffsetKey());
        }
        object.put("tag", p.getTag());
        return object.toJSONString();
    }

    public static ApiBean createAreaListApi(long gid) {
        ApiParams apiParams = new ApiParams(API_AREA_LIST, "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", gid);
        return new ApiBean(apiParams);
    }

    public static ApiBean createProjectGetApi(long gid) {
        ApiParams params = new ApiParams(API_PROJECT_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("gid", gid);
        return new ApiBean(params);
    }

    public static ApiBean createProjectDeviceGwApi(long gid) {
        ApiParams apiParams = new ApiParams(API_PROJECT_DEVICE_GW_LIST, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", gid);
        return new ApiBean(apiParams);
    }

    /**
     * An areaId of -1 leaves the areaId field out of the request, and any other value is sent as
     * is.
     */
    public static ApiBean createAreaDeviceSummaryApi(long areaId, long gid) {
        ApiParams apiParams = new ApiParams(API_AREA_DEVICE_SUMMARY, "1.0");
        if (areaId != -1) {
            apiParams.putPostData("areaId", areaId);
        }
        apiParams.setGid(gid);
        return new ApiBean(apiParams);
    }

    /**
     * Takes no gid. Which mesh groups come back is decided on the server side from the session.
     */
    private ApiBean createGroupMeshApi() {
        ApiParams apiParams = new ApiParams(API_GROUP_MESH_LIST, "2.0");
        apiParams.setSessionRequire(true);
        return new ApiBean(apiParams);
    }

    /**
     * Bridges the batch request to a HomeBatchCallback. Failures go straight to the callback,
     * while successes are handed to a RefreshTask so parsing does not run on the thread that
     * delivers the response.
     */
    public static class ResponseListener implements ResultListener<ArrayList<ApiResponeBean>> {

        private final HomeListBusiness owner;
        private final HomeBatchCallback callback;
        private final long gid;

        public ResponseListener(HomeListBusiness business, HomeBatchCallback callback, long gid) {
            this.owner = business;
            this.callback = callback;
            this.gid = gid;
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, ArrayList<ApiResponeBean> bizResult, String apiName) {
            notifyError(bizResponse, bizResult, apiName);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, ArrayList<ApiResponeBean> bizResult, String apiName) {
            scheduleCallback(bizResponse, bizResult, apiName);
        }

        /**
         * Only the batch-level error code and message are passed on, and the per-API results in
         * bizResult are dropped. A null callback makes the error silent.
         */
        public void notifyError(BusinessResponse bizResponse, ArrayList<ApiResponeBean> bizResult, String apiName) {
            if (callback != null) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        }

        /**
         * AsyncTask.execute runs the task on AsyncTask's default executor, so handleBatchResult
         * and its callbacks run on a background thread.
         */
        public void scheduleCallback(BusinessResponse bizResponse, ArrayList<ApiResponeBean> bizResult, String apiName) {
            AsyncTask.execute(new RefreshTask(this, bizResult));
        }
    }

    /**
     * Holds one batch result until it runs, then parses it into a new TuyaListDataBean for the
     * listener's home.
     */
    public static class RefreshTask implements Runnable {

        private final ResponseListener listener;
        private final ArrayList responses;

        public RefreshTask(ResponseListener listener, ArrayList bizResult) {
            this.listener = listener;
            this.responses = bizResult;
        }

        @Override
        public void run() {
            TuyaListDataBean resultBean = new TuyaListDataBean();
            // Always parses with areaId 0, so cacheAreas never reloads a parent area from this
            // path.
            HomeListBusiness.handleBatchResult(this.listener.owner,
                    this.listener.gid, 0L, responses, resultBean, true, this.listener.callback);
        }
    }

    /**
     * Wraps the given requests under the apis field of a single batch.invoke call. The server
     * returns one ApiResponeBean per wrapped API, which handleBatchResult later tells apart by its
     * API name.
     */
    public void batchInvoke(long gid, List<ApiBean> apiBeans, ResultListener<ArrayList<ApiResponeBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.api.batch.invoke", "1.0");
        apiParams.putPostData("apis", apiBeans);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ApiResponeBean.class, listener);
    }

    /**
     * Puts the ids array under the productIds key of a new JSON object.
     */
    private JSONObject buildProductIdsJson(Object[] ids) {//构造产品列表json
        JSONObject iconsJson = new JSONObject();
        iconsJson.put("productIds", ids);
        return iconsJson;
    }

    @Deprecated
    public void getProductRefs(ArrayList<String> productIds, long homeId, ResultListener<ArrayList<ProductRefBean>> listener) {
        ApiParams apiParams = new ApiParams(API_DEVICE_PRODUCT_REF_LIST, "1.0");
        apiParams.setGid(homeId);
        if (productIds == null || productIds.size() > 0) {
            String product = JSON.toJSONString(productIds);
            apiParams.putPostData("productIds", product);
        }
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ProductRefBean.class, listener);
    }

    @Deprecated
    public void getProductStandardConfigs(final long gid, final ResultListener<ArrayList<ProductStandardConfig>> listener) {
        ApiParams apiParams = new ApiParams(API_PRODUCT_STANDARD_CONFIG_LIST, "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ProductStandardConfig.class, listener);
    }

}
