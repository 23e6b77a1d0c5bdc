/*
 * Sends the relation and sort requests for devices and groups through the async helpers inherited
 * from Business. Every relation call starts from relationParams, which fixes version 1.0, requires
 * a session and posts the target id and type code. Each method then adds its own fields and passes
 * a reply class: single-result calls get a Boolean, and list calls get an ArrayList of beans.
 * Lists of ids or beans are posted as one JSON text field, not as separate fields.
 */
package com.tuya.sdk.home;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.home.bean.DeviceSortResponseBean;
import com.tuya.sdk.home.bean.RoomDeviceResponseBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.UniversalBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.RelationObjectType;

/**
 * Relations between devices or groups and their holders (home, room), and their order.
 */
public class DeviceGroupBusiness extends Business {
    public static final String API_HOME_DEVICE_SORT = "tuya.m.home.device.sort";
    public static final String API_RELATION_ADD = "tuya.m.relation.add";
    public static final String API_RELATION_REMOVE = "tuya.m.relation.remove";
    public static final String API_RELATION_LIST = "tuya.m.relation.list";
    public static final String API_RELATION_MOVE = "tuya.m.relation.move";

    /**
     * Shared start of every relation request. The target type is posted as its getType() code, not
     * as the enum name.
     */
    private static ApiParams relationParams(String api, long targetId, RelationObjectType targetType) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("targetId", targetId);
        apiParams.putPostData("targetType", targetType.getType());
        return apiParams;
    }

    /**
     * Orders the devices and groups of a home; the reply gives each its home display order.
     */
    public void sortHomeDevices(String homeId, List<DeviceAndGroupInHomeBean> list, ResultListener<ArrayList<DeviceSortResponseBean>> listener) {
        // Built by hand instead of through relationParams, because the home is posted as gid and
        // there are no target fields.
        ApiParams apiParams = new ApiParams(API_HOME_DEVICE_SORT, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", homeId);
        apiParams.putPostData("bizs", JSON.toJSONString(list));
        asyncArrayList(apiParams, DeviceSortResponseBean.class, listener);
    }

    /**
     * Puts one device (String id) or group (Long id) into the target.
     */
    public void addRelation(Object sourceId, RelationObjectType sourceType, long targetId, RelationObjectType targetType, ResultListener<Boolean> listener) {
        // Wraps the single id so the server always receives an array. A device id "abc" is posted
        // as ["abc"], and a group id 12L as [12].
        addRelationList(Collections.singletonList(sourceId), sourceType, targetId, targetType, listener);
    }

    public void addRelationList(List<?> sourceIds, RelationObjectType sourceType, long targetId, RelationObjectType targetType, ResultListener<Boolean> listener) {
        ApiParams apiParams = relationParams(API_RELATION_ADD, targetId, targetType);
        // sourceIds is List<?>, so device String ids and group Long ids both serialize as they
        // are; sourceType is posted beside them as its code.
        apiParams.putPostData("sourceIds", JSON.toJSONString(sourceIds));
        apiParams.putPostData("sourceType", sourceType.getType());
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void removeRelation(Object sourceId, RelationObjectType sourceType, long targetId, RelationObjectType targetType, ResultListener<Boolean> listener) {
        ApiParams apiParams = relationParams(API_RELATION_REMOVE, targetId, targetType);
        // Same single-element array shape as addRelation, built inline because there is no list
        // form of remove here.
        apiParams.putPostData("sourceIds", JSON.toJSONString(Collections.singletonList(sourceId)));
        apiParams.putPostData("sourceType", sourceType.getType());
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The devices and groups in the target with their display order; gid is the home.
     */
    public void queryRelationList(Object gid, long targetId, RelationObjectType targetType, ResultListener<ArrayList<RoomDeviceResponseBean>> listener) {
        ApiParams apiParams = relationParams(API_RELATION_LIST, targetId, targetType);
        // gid is an Object and is posted unchanged, so the caller decides whether it goes out as a
        // number or as a string.
        apiParams.putPostData("gid", gid);
        asyncArrayList(apiParams, RoomDeviceResponseBean.class, listener);
    }

    /**
     * Moves the listed devices and groups into the target, in the list's order when sort is set.
     */
    public void moveRelationList(long targetId, RelationObjectType targetType, List<DeviceAndGroupInRoomBean> list, boolean sort, ResultListener<ArrayList<UniversalBean>> listener) {
        ApiParams apiParams = relationParams(API_RELATION_MOVE, targetId, targetType);
        apiParams.putPostData("bizs", JSON.toJSONString(list));
        // sort is posted as a boolean next to the JSON bizs, and the reply is parsed as a list of
        // UniversalBean.
        apiParams.putPostData("sort", sort);
        asyncArrayList(apiParams, UniversalBean.class, listener);
    }
}
