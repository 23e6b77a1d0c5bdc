/*
 * Client for lighting area, scene and device server calls. Each method builds ApiParams from an
 * API name and version, optionally attaches a gid with setGid and a session flag, and adds post
 * fields. It then dispatches through asyncRequest for a single parsed bean or asyncArrayList for a
 * list of beans. The constants hold API names shared between methods: the 3.0 and 4.0 area-add
 * calls share one name, and two device queries share SCENE_DEVICE_LIST.
 */
package com.tuya.sdk.lighting_sdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.SceneMatchedDeviceBean;
import com.tuya.smart.sdk.bean.DeviceLocalMeshTotalBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;
import com.tuya.smart.sdk.bean.SharkSmallGroupBean;

import java.util.ArrayList;
import java.util.List;

public class LightingAreaApi extends Business {

    /**
     * Shared by addArea (version 3.0) and addAreaWithLocation (version 4.0); only the version and
     * the optional location fields differ.
     */
    public static final String AREA_ADD = "tuya.m.cl.area.add";
    /**
     * Used by getSceneMatchedDevices and getDeviceLocalMeshTotal, both version 2.0, which parse
     * the response into different bean classes.
     */
    public static final String SCENE_DEVICE_LIST = "tuya.m.cl.biz.scence.device.list";
    public static final String REMOTE_DEVICE_RELATION_LIST = "tuya.m.cl.remote.device.relation.list";
    public static final String AREA_UPDATE = "tuya.m.cl.area.update";
    /**
     * saveDeviceRelation and saveDeviceRelationExt write this API name as a literal, so changing
     * the constant does not change those requests.
     */
    public static final String DEVICE_SAVE_RELATION = "tuya.m.cl.device.save.relation";
    /**
     * 获取项目下的分区列表
     */
    public void getAreaConditionList(long gid, ResultListener<AreaListInProjectResponse> listener) {
        // The gid is attached through setGid instead of as a post field; areaId-based calls below
        // add areaId as post data on top of this.
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.condition.all.list", "3.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, AreaListInProjectResponse.class, listener);
    }

    /**
     * 获取分区下的场景列表
     */
    public void getSceneList(long gid, long areaId, ResultListener<ArrayList<SceneBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.scene.list", "2.0");
        // Flagged as session-required, as the other scene calls here are.
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        // asyncArrayList parses the response as a list of SceneBean and delivers an ArrayList to
        // the listener.
        asyncArrayList(apiParams, SceneBean.class, listener);
    }

    /**
     * 获取分区列表
     */
    public void getAreaList(long gid, long areaId, ResultListener<ArrayList<AreaBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.list", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        asyncArrayList(apiParams, AreaBean.class, listener);
    }

    /**
     * 更新场景
     */
    public void updateScene(long gid, SceneBean sceneBean, ResultListener<SceneBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.scene.update", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        // The whole bean is serialized with fastjson into the single ruleExpr field, so every
        // property fastjson writes is sent. createScene uses the same encoding.
        apiParams.putPostData("ruleExpr", JSONObject.toJSONString(sceneBean));
        asyncRequest(apiParams, SceneBean.class, listener);
    }

    /**
     * 获取分区下的设备类型列表
     */
    public void getAreaDeviceSummary(long gid, long areaId, ResultListener<ArrayList<AreaDeviceSummary>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.device.summary", "2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        asyncArrayList(apiParams, AreaDeviceSummary.class, listener);
    }

    /**
     * 获取分区详情
     */
    public void getSingleAreaCondition(long gid, long areaId, ResultListener<SimpleAreaBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.condition.single.list", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        asyncRequest(apiParams, SimpleAreaBean.class, listener);
    }

    /**
     * 创建分区
     */
    public void addArea(long gid, long currentAreaId, String name, int roomLevel, ResultListener<SimpleAreaBean> listener) {
        // Version 3.0 carries no location. See addAreaWithLocation for the 4.0 form.
        ApiParams apiParams = new ApiParams(AREA_ADD, "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("currentAreaId", currentAreaId);
        apiParams.putPostData("name", name);
        apiParams.putPostData("roomLevel", roomLevel);
        asyncRequest(apiParams, SimpleAreaBean.class, listener);
    }

    /**
     * 保存设备关联
     */
    public void saveDeviceRelation(String devId, String deviceExtend, String addDevIds, String delDevIds, ResultListener<Boolean> listener) {
        // addDevIds and delDevIds are already-formatted strings here; this method does no encoding
        // of its own.
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.save.relation", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("deviceExtend", deviceExtend);
        apiParams.putPostData("addDevIds", addDevIds);
        apiParams.putPostData("delDevIds", delDevIds);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 更新分区名称
     */
    public void updateAreaName(long gid, long areaId, String name, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(AREA_UPDATE, "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("name", name);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public static final String BLD_SPACE_GROUP_LIST = "tuya.m.cl.bld.space.group.list";
    /**
     * 获取空间下的 SIG Mesh 设备组
     */
    public void getSpaceGroupList(long gid, long areaId, ResultListener<AreaSigMeshGroupBean> listener) {
        // Takes gid like the other area calls, but sends areaId as a post field and parses a
        // single AreaSigMeshGroupBean.
        ApiParams apiParams = new ApiParams(BLD_SPACE_GROUP_LIST, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        asyncRequest(apiParams, AreaSigMeshGroupBean.class, listener);
    }

    /**
     * 删除分区
     */
    public void deleteArea(long gid, long areaId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.delete", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取设备的小组列表
     */
    public void getSmallGroupList(String devId, ResultListener<ArrayList<SharkSmallGroupBean>> listener) {
        // Keyed only by devId; no gid is set.
        ApiParams apiParams = new ApiParams("tuya.m.cl.small.group.list", "1.0");
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, SharkSmallGroupBean.class, listener);
    }

    /**
     * 获取分区下设备列表
     */
    public void getDeviceList(long gid, long areaId, String tag, String devId, int limit,
                              String offsetKey, ResultListener<LightingDeviceListBean> listener) {
        // Version 5.0, paged with limit and offsetKey. The tag and devId fields are sent as given.
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.list", "5.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("tag", tag);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("offsetKey", offsetKey);
        asyncRequest(apiParams, LightingDeviceListBean.class, listener);
    }

    /**
     * 保存分区设置，async
     */
    public void saveAreaSetting(long gid, AreaSetting areaSetting, ResultListener<AreaSetting> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.setting", "2.0");
        apiParams.setGid(gid);
        // areaId is always sent. Each of the three optional settings below is skipped when it
        // equals -1, which marks it as unset. Example: collectionStatus -1, quickSwitchStatus 1,
        // currentBrightness -1 sends areaId and quickSwitchStatus only.
        apiParams.putPostData("areaId", areaSetting.getAreaId());
        if (areaSetting.getCollectionStatus() != -1) {
            apiParams.putPostData("collectionStatus", areaSetting.getCollectionStatus());
        }
        if (areaSetting.getQuickSwitchStatus() != -1) {
            apiParams.putPostData("quickSwitchStatus", areaSetting.getQuickSwitchStatus());
        }
        if (areaSetting.getCurrentBrightness() != -1) {
            apiParams.putPostData("currentBrightness", areaSetting.getCurrentBrightness());
        }
        asyncRequest(apiParams, AreaSetting.class, listener);
    }


    /**
     * 保存设备到组
     */
    public void saveDevicesToGroup(long gid, List<String> devIds, long areaId, ResultListener<SaveDeviceToGroupResp> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.device.group.save", "1.0");
        params.setSessionRequire(true);
        // The list is sent as a JSON array string, so ids "a" and "b" become ["a","b"].
        params.putPostData("devIds", JSONArray.toJSONString(devIds));
        params.putPostData("areaId", areaId);
        params.setGid(gid);
        asyncRequest(params, SaveDeviceToGroupResp.class, listener);
    }

    /**
     * 保存未分配设备的关联
     */
    public void saveUnassignedRelation(long gid, List<String> devIds, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.area.unassigned.relation.save", "1.0");
        params.setGid(gid);
        // The gid goes both into setGid and into the post body as a field named gid.
        params.putPostData("gid", gid);
        params.putPostData("devIds", JSONArray.toJSONString(devIds));
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * 获取当前的场景信息
     */
    public void getScene(String id, ResultListener<SceneBean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.scene.get","1.0");
        params.setSessionRequire(true);
        params.putPostData("id", id);
        asyncRequest(params, SceneBean.class, listener);
    }

    /**
     * 新建场景，与 update 是同一类型，走的是同一个 bean
     */
    public void createScene(long gid, SceneBean sceneBean, ResultListener<SceneBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.cl.scene.create", "1.0");
        // Same ruleExpr encoding and result type as updateScene; only the API name differs.
        apiParams.putPostData("ruleExpr", JSONObject.toJSONString(sceneBean));
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SceneBean.class, listener);
    }

    public void addAreaWithLocation(long gid, long currentAreaId, String name, int roomLevel,
                                    double longitude, double latitude, String address,
                                    ResultListener<SimpleAreaBean> listener) {
        // Version 4.0 of the add-area call. Location is optional and keyed on the address.
        ApiParams apiParams = new ApiParams(AREA_ADD, "4.0");
        apiParams.setGid(gid);
        apiParams.putPostData("name", name);
        apiParams.putPostData("roomLevel", roomLevel);
        apiParams.putPostData("currentAreaId", currentAreaId);
        // With a null or empty address, longitude and latitude are dropped even if nonzero,
        // leaving the same fields as the 3.0 call. Example: address "" with coordinates 10.0 and
        // 20.0 sends only name, roomLevel and currentAreaId.
        if (null != address && !address.isEmpty()) {
            apiParams.putPostData("longitude", longitude);
            apiParams.putPostData("latitude", latitude);
            apiParams.putPostData("address", address);
        }
        asyncRequest(apiParams, SimpleAreaBean.class, listener);
    }

    public void updateAreaWithLocation(long gid, long areaId, String name,
                                       double longitude, double latitude, String address,
                                       ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(AREA_UPDATE, "4.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("name", name);
        // Same rule as in addAreaWithLocation: coordinates and address are sent only together, and
        // only when the address is non-empty.
        if (null != address && !address.isEmpty()) {
            apiParams.putPostData("longitude", longitude);
            apiParams.putPostData("latitude", latitude);
            apiParams.putPostData("address", address);
        }
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取场景匹配的设备列表
     */
    public void getSceneMatchedDevices(int bizScene, String devId, String localId,
                                       int limit, String offsetKey, long areaId,
                                       String queryExtendParams,
                                       ResultListener<SceneMatchedDeviceBean> listener) {
        ApiParams apiParams = new ApiParams(SCENE_DEVICE_LIST, "2.0");
        // Every field is put unconditionally; nothing is skipped for empty or sentinel values,
        // unlike saveAreaSetting.
        apiParams.putPostData("bizScene", bizScene);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("localId", localId);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("offsetKey", offsetKey);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("queryExtendParams", queryExtendParams);
        asyncRequest(apiParams, SceneMatchedDeviceBean.class, listener);
    }

    public static final String REMOTE_DEVICE_SAVE_RELATION = "tuya.m.cl.remote.device.save.relation";
    /**
     * Device id lists arrive as preformatted strings, unlike saveDevicesToGroup, which
     * JSON-encodes a List itself.
     */
    public void saveRemoteDeviceRelation(String devId, String categoryCode, String addDevIds,
                                         String delDevIds, String extend,
                                         ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(REMOTE_DEVICE_SAVE_RELATION, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("categoryCode", categoryCode);
        apiParams.putPostData("addDevIds", addDevIds);
        apiParams.putPostData("delDevIds", delDevIds);
        apiParams.putPostData("extend", extend);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取空间下的 local Mesh 设备
     */
    public void getDeviceLocalMeshTotal(int bizScene, String devId, long areaId, String localId,
                                      int limit, String offsetKey,
                                      ResultListener<DeviceLocalMeshTotalBean> listener) {
        // Same API name and version as getSceneMatchedDevices, but without queryExtendParams, and
        // the result is parsed as DeviceLocalMeshTotalBean.
        ApiParams apiParams = new ApiParams(SCENE_DEVICE_LIST, "2.0");
        apiParams.putPostData("bizScene", bizScene);
        // areaId is sent as its decimal string, so 42 becomes "42", whereas getSceneMatchedDevices
        // puts the long itself.
        apiParams.putPostData("areaId", String.valueOf(areaId));
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("localId", localId);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("offsetKey", offsetKey);
        asyncRequest(apiParams, DeviceLocalMeshTotalBean.class, listener);
    }

    public void saveDeviceRelationExt(String devId, String deviceExtend,
                                      String addDevIds, String delDevIds,
                                      ResultListener<Boolean> listener) {
        // Sends the same API name, version and four fields as saveDeviceRelation, so both methods
        // produce the same request for the same arguments.
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.save.relation", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("deviceExtend", deviceExtend);
        apiParams.putPostData("addDevIds", addDevIds);
        apiParams.putPostData("delDevIds", delDevIds);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void getRemoteDeviceRelations(String devId, String categoryCode, int limit, String offsetKey, String queryExtendParams,
                                         ResultListener<SceneMatchedDeviceBean> listener) {
        // Paged by limit and offsetKey. The response is parsed into the same
        // SceneMatchedDeviceBean as the scene-matched device query.
        ApiParams apiParams = new ApiParams(REMOTE_DEVICE_RELATION_LIST, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("categoryCode", categoryCode);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("offsetKey", offsetKey);
        apiParams.putPostData("queryExtendParams", queryExtendParams);
        asyncRequest(apiParams, SceneMatchedDeviceBean.class, listener);
    }
}
