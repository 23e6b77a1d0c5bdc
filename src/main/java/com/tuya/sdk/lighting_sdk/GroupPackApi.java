/*
 * Builds and sends the cloud requests for group packs, with one public method per request and no
 * instance fields of its own. Each method creates an ApiParams from one of the API name constants
 * with version "1.0" and copies its arguments into post fields under fixed keys. It then hands the
 * params to the inherited asyncRequest, or to asyncArrayList where the listener expects an
 * ArrayList, together with the class matching the listener's type. Methods that take a gid set it
 * on the params first, and list arguments are sent as JSON text. Nothing here ties one call to
 * another.
 */
package com.tuya.sdk.lighting_sdk;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud requests of the group packs (packs of groups inside an area).
 */
public class GroupPackApi extends Business {
    /**
     * Each of these twelve names is used by exactly one method below, and every method pairs its
     * name with version "1.0". Changing a string changes which cloud API that method calls.
     */
    public static final String API_PACK_LIST = "tuya.m.cl.group.pack.list";
    public static final String API_PACK_GET = "tuya.m.cl.group.pack.get";
    public static final String API_PACK_ADD = "tuya.m.cl.group.pack.add";
    public static final String API_PACK_DEVICE_LIST = "tuya.m.cl.group.pack.device.list";
    public static final String API_PACK_AVAILABLE_DEVICE_LIST = "tuya.m.cl.group.pack.available.device.list";
    public static final String API_PACK_DEVICE_SAVE = "tuya.m.cl.group.pack.device.save";
    public static final String API_PACK_DELETE = "tuya.m.cl.group.pack.delete";
    public static final String API_PACK_DEVICE_FILTER = "tuya.m.cl.group.pack.device.filter";
    public static final String API_PACK_DPS_PUBLISH = "tuya.m.cl.group.pack.dps.publish";
    public static final String API_PACK_DEVICE_TYPE_LIST = "tuya.m.cl.group.pack.device.type.list";
    public static final String API_PACK_SORT = "tuya.m.cl.group.pack.sort";
    public static final String API_PACK_NAME_UPDATE = "tuya.m.cl.group.pack.name.update";

    /**
     * Sends areaId, limit and offsetKey as given and sets no gid, so paging rests on the caller
     * passing the offsetKey of the page it wants.
     */
    public void getPackedGroupList(long areaId, int limit, String offsetKey, ResultListener<GroupPackListBean> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_LIST, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("offsetKey", offsetKey);
        // The class argument must match the listener's type parameter, here GroupPackListBean, so
        // keep both in step if the result bean changes.
        asyncRequest(apiParams, GroupPackListBean.class, listener);
    }

    public void queryGroupPackInfo(String groupPackId, ResultListener<GroupPackBean> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_GET, "1.0");
        apiParams.putPostData("groupPackId", groupPackId);
        asyncRequest(apiParams, GroupPackBean.class, listener);
    }

    /**
     * The four arguments become post fields under the same names, and the result is typed as the
     * GroupPackBean that queryGroupPackInfo also uses.
     */
    public void createGroupPack(long areaId, String name, String topCategory, String mainDevId,
                                ResultListener<GroupPackBean> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_ADD, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("name", name);
        apiParams.putPostData("topCategory", topCategory);
        apiParams.putPostData("mainDevId", mainDevId);
        asyncRequest(apiParams, GroupPackBean.class, listener);
    }

    /**
     * Unlike queryGroupDevices, this names the pack's own device list API and sends no areaId,
     * keyword or extra params; both set the gid first.
     */
    public void queryGroupDeviceList(long gid, String groupPackId, int limit, String offsetKey,
                                     ResultListener<GroupDeviceListRespBean> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_DEVICE_LIST, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("groupPackId", groupPackId);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("offsetKey", offsetKey);
        asyncRequest(apiParams, GroupDeviceListRespBean.class, listener);
    }

    public void queryGroupDevices(long gid, long areaId, String groupPackId, String offsetKey, String keyword,
                                  int limit, String queryExtendParams, ResultListener<GroupDeviceListRespBean> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_AVAILABLE_DEVICE_LIST, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("groupPackId", groupPackId);
        apiParams.putPostData("offsetKey", offsetKey);
        apiParams.putPostData("keyword", keyword);
        apiParams.putPostData("limit", limit);
        // queryExtendParams goes out as the plain string the caller built, and nothing here checks
        // or formats it.
        apiParams.putPostData("queryExtendParams", queryExtendParams);
        asyncRequest(apiParams, GroupDeviceListRespBean.class, listener);
    }

    public void saveDevicesToGroup(String groupPackId, List<String> addDevIds, List<String> removeDevIds,
                                   ResultListener<SaveDeviceToGroupResp> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_DEVICE_SAVE, "1.0");
        apiParams.putPostData("groupPackId", groupPackId);
        // fastjson turns each list into JSON array text, so ids a and b are sent as the single
        // field value ["a","b"]; additions and removals travel in one request.
        apiParams.putPostData("addDevIds", JSONArray.toJSONString(addDevIds));
        apiParams.putPostData("removeDevIds", JSONArray.toJSONString(removeDevIds));
        asyncRequest(apiParams, SaveDeviceToGroupResp.class, listener);
    }

    public void deleteGroupPack(String groupPackId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_DELETE, "1.0");
        apiParams.putPostData("groupPackId", groupPackId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The listener receives an ArrayList, so the request goes through asyncArrayList with
     * FilterGroup as the element class rather than through asyncRequest.
     */
    public void filterGroups(long gid, String groupPackId, List<String> devIds, int type,
                             ResultListener<ArrayList<FilterGroup>> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_DEVICE_FILTER, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("groupPackId", groupPackId);
        // devIds is serialized the same way as in saveDevicesToGroup, while type is sent as a
        // plain int.
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        apiParams.putPostData("type", type);
        asyncArrayList(apiParams, FilterGroup.class, listener);
    }

    public void publishDps(long gid, String groupPackId, String dps, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_DPS_PUBLISH, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("groupPackId", groupPackId);
        // dps is passed through as a ready string, unlike the list arguments, which this class
        // serializes itself.
        apiParams.putPostData("dps", dps);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void getDevTypes(long gid, long areaId, ResultListener<ArrayList<GroupPackDevTypeBean>> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_DEVICE_TYPE_LIST, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        asyncArrayList(apiParams, GroupPackDevTypeBean.class, listener);
    }

    public void sortGroups(long gid, long areaId, List<GroupSortBean> sorts, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_SORT, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        // fastjson writes each GroupSortBean as a JSON object inside one array string, so the
        // field names sent come from the bean's properties.
        apiParams.putPostData("sorts", JSONArray.toJSONString(sorts));
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Like queryGroupPackInfo and deleteGroupPack, this sets no gid and names the pack only by
     * groupPackId.
     */
    public void updateGroupPackName(String groupPackId, String name, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_PACK_NAME_UPDATE, "1.0");
        apiParams.putPostData("groupPackId", groupPackId);
        apiParams.putPostData("name", name);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
