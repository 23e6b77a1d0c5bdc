/*
 * Builds cloud requests for lighting projects: area lists, device-to-area relations, area DP
 * publishing, rooms, mesh local ids, mesh filter groups and group creation. Each method fills an
 * ApiParams with an API name, a version and POST fields, then hands it to the inherited
 * asyncRequest for a single object or asyncArrayList for a list, so results arrive later on the
 * ResultListener. Most calls set the gid on the request and require a session, and id lists are
 * usually sent as a JSON array string.
 */
package com.tuya.sdk.lighting_sdk;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.interior.bean.AreaResp;
import com.tuya.smart.lighting.sdk.interior.bean.SigMeshLocalIdBean;
import com.tuya.smart.lighting.sdk.interior.bean.StandardSchema;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

/**
 * lighting api.
 */
public class LightingApi extends Business {

    //1.保存设备和设备组/房间关系
    public static final String API_DEVICE_RELATIONS_SAVE = "tuya.m.cl.device.relations.save";
    //2.未分配设备列表保存
    public static final String API_AREA_UNASSIGNED_RELATION_SAVE = "tuya.m.cl.area.unassigned.relation.save";
    //3.区域 dp 点下发
    public static final String API_AREA_DP_PUBLISH = "tuya.m.cl.area.dp.publish";
    //4.标准族信息
    public static final String API_AREA_REF_INFO = "tuya.m.area.ref.info";
    //5.云端分组数据获取
    public static final String API_AREA_LIST = "tuya.m.my.group.area.list";
    //6.添加房间
    public static final String API_ROOM_ADD = "tuya.m.bl.room.add";
    //7.设备任务结果获取
    public static final String API_DEVICE_TASK_RESULT = "tuya.m.cl.device.task.result.get";
    //8.获取分组信息
    public static final String API_GROUP_LOCAL_ID_GET = "tuya.m.cl.group.local.id.get";
    //9.分配 mesh 分组本地 id
    public static final String API_MESH_LOCAL_ID_ALLOC = "tuya.m.device.ble.mesh.local.id.alloc";
    //10.Mesh 设备查询
    public static final String API_DEVICE_PROJECT_MESH_LIST = "tuya.m.cl.device.project.mesh.list";


    /**
     * Fetches the project's areas; gid goes both on the request itself and in the POST body, and
     * the reply is parsed as a list of AreaResp.
     */
    public void getAreaList(long gid, ResultListener<ArrayList<AreaResp>> callback) {
        ApiParams apiParams = new ApiParams(API_AREA_LIST, "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", gid);
        asyncArrayList(apiParams, AreaResp.class, callback);
    }

    /**
     * Saves which devices belong to the area; the id list is serialized with fastjson into a JSON
     * array string before sending, and the reply is parsed as SaveDeviceToGroupResp.
     */
    public void saveDeviceToGroup(long gid, long areaId, List<String> deviceIds, ResultListener<SaveDeviceToGroupResp> callback) {
        ApiParams apiParams = new ApiParams(API_DEVICE_RELATIONS_SAVE, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("devIds", JSONArray.toJSONString(deviceIds));
        apiParams.putPostData("gid", gid);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SaveDeviceToGroupResp.class, callback);
    }

    /**
     * Calls the same relation-save API as saveDeviceToGroup with the same fields but parses the
     * reply as RelationUpdateBean, so callers choose between the two by the result type they need.
     */
    public void updateDeviceRelations(long gid, long areaId, List<String> deviceIds,
                                      ResultListener<RelationUpdateBean> callback) {
        ApiParams apiParams = new ApiParams(API_DEVICE_RELATIONS_SAVE, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("devIds", JSONArray.toJSONString(deviceIds));
        apiParams.putPostData("gid", gid);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, RelationUpdateBean.class, callback);
    }


    /**
     * Unlike the other relation calls, the device ids go into the body as the list object rather
     * than a JSON string, and gid is set only on the request, not in the body; success comes back
     * as a Boolean.
     */
    public void saveDeviceToRoom(long gid, long areaId, List<String> deviceIds, ResultListener<Boolean> callback) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.room.save", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devIds", deviceIds);
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        asyncRequest(apiParams, Boolean.class, callback);
    }


    /**
     * Publishes DP values to an area; the dps string is sent unchanged, so any encoding is up to
     * the caller.
     */
    public void publishAreaDp(long gid, long areaId, String devs, ResultListener<Boolean> callback) {
        ApiParams apiParams = new ApiParams(API_AREA_DP_PUBLISH, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("dps", devs);
        apiParams.putPostData("gid", gid);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, callback);
    }

    /**
     * Stores the devices that have no area, sending their ids as a JSON array string.
     */
    public void saveUnassignedRelations(long gid, List<String> devIds, ResultListener<Boolean> callback) {
        ApiParams apiParams = new ApiParams(API_AREA_UNASSIGNED_RELATION_SAVE, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, callback);
    }

    /**
     * Creates a room with the given name in the project and returns the new area as AreaResp.
     */
    public void addRoom(long gid, String name, ResultListener<AreaResp> callback) {
        ApiParams apiParams = new ApiParams(API_ROOM_ADD, "1.0");
        apiParams.putPostData("name", name);
        apiParams.putPostData("gid", gid);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AreaResp.class, callback);
    }

    /**
     * The only request here that sets neither a gid nor a session requirement; it takes no
     * arguments and returns the StandardSchema.
     */
    public void getAreaRefInfo(ResultListener<StandardSchema> callback) {
        ApiParams apiParams = new ApiParams(API_AREA_REF_INFO, "1.0");
        asyncRequest(apiParams, StandardSchema.class, callback);
    }

    /**
     * Builds the same request as DeviceTaskResultApi.getTaskResult, using the
     * API_DEVICE_TASK_RESULT constant.
     */
    public void getDeviceTaskResult(String taskId, ResultListener<DeviceTaskResultBean> listener) {
        ApiParams apiParams = new ApiParams(API_DEVICE_TASK_RESULT, "1.0");
        apiParams.putPostData("taskId", taskId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, DeviceTaskResultBean.class, listener);
    }

    /**
     * Lists sig mesh local ids for an area; areaId goes in the body and gid only on the request.
     */
    public void getSigMeshLocalIds(long gid, long areaId, ResultListener<ArrayList<SigMeshLocalIdBean>> listener) {
        ApiParams apiParams = new ApiParams(API_GROUP_LOCAL_ID_GET, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, SigMeshLocalIdBean.class, listener);
    }

    /**
     * Uses version 2.0 of the allocation API; the deviceId argument is sent under the key type,
     * and the reply is parsed as a plain String.
     */
    public void allocMeshLocalId(String meshId, String deviceId, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_MESH_LOCAL_ID_ALLOC, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("type", deviceId);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * Asks which mesh filter groups the given devices fall into for the area, returning a list of
     * FilterGroup.
     */
    public void getMeshFilterGroups(long gid, long areaId, List<String> devices, ResultListener<ArrayList<FilterGroup>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.mesh.filter.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devIds", JSONArray.toJSONString(devices));
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        asyncArrayList(apiParams, FilterGroup.class, listener);
    }

    /**
     * Creates a group of the given type and product in an area from the listed devices, returning
     * the new GroupBean.
     */
    public void createGroup(long gid, long areaId, String productId, int type, String name, List<String> devIds,
                            ResultListener<GroupBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.group.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("type", type);
        apiParams.putPostData("name", name);
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        asyncRequest(apiParams, GroupBean.class, listener);
    }
}
