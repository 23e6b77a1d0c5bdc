/*
 * Sends the room requests through the inherited async helpers. Most start from params, which fixes
 * version 1.0 and requires a session. Calls that belong to a home also set it as gid, while calls
 * on an existing room post its roomId. List replies come back as an ArrayList of RoomBean or
 * AreaDeviceSummaryBean.
 */
package com.tuya.sdk.home;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room requests: add, remove, rename, list, sort, and the device summary of an area.
 */
public class RoomBusiness extends Business {
    public static final String API_ROOM_ADD = "tuya.m.room.add";
    public static final String API_ROOM_REMOVE = "tuya.m.room.remove";
    public static final String API_ROOM_LIST = "tuya.m.room.list";
    public static final String API_ROOM_SORT = "tuya.m.room.sort";
    public static final String API_ROOM_NAME_UPDATE = "tuya.m.room.name.update";

    private static ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        return apiParams;
    }

    /**
     * Adds the room to the home; the reply is the new room.
     */
    public void addRoom(RoomBean room, long homeId, ResultListener<RoomBean> listener) {
        ApiParams apiParams = params(API_ROOM_ADD);
        apiParams.setGid(homeId);
        // Only the name is taken from the bean; its other fields are not posted.
        apiParams.putPostData("name", room.getName());
        asyncRequest(apiParams, RoomBean.class, listener);
    }

    public void removeRoom(long roomId, ResultListener<Boolean> listener) {
        ApiParams apiParams = params(API_ROOM_REMOVE);
        apiParams.putPostData("roomId", roomId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * roomId and the new name are posted together, and a Boolean comes back.
     */
    public void updateRoomName(long roomId, String name, ResultListener<Boolean> listener) {
        ApiParams apiParams = params(API_ROOM_NAME_UPDATE);
        apiParams.putPostData("roomId", roomId);
        apiParams.putPostData("name", name);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void queryRoomList(long homeId, ResultListener<ArrayList<RoomBean>> listener) {
        // The home goes only in gid; no post fields are added.
        ApiParams apiParams = params(API_ROOM_LIST);
        apiParams.setGid(homeId);
        asyncArrayList(apiParams, RoomBean.class, listener);
    }

    /**
     * Device counts per category of an area; areaId -1 covers the whole project gid.
     */
    public void queryAreaDeviceSummary(long areaId, long gid, ResultListener<ArrayList<AreaDeviceSummaryBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.device.summary", "1.0");
        // For example, areaId 12 posts areaId 12, while -1 posts no areaId field at all, leaving
        // only the gid.
        if (areaId != -1) {
            apiParams.putPostData("areaId", areaId);
        }
        apiParams.setGid(gid);
        asyncArrayList(apiParams, AreaDeviceSummaryBean.class, listener);
    }

    /**
     * The rooms in their new order; the reply holds the rooms with their display order.
     */
    public void sortRooms(List<Long> roomIds, ResultListener<ArrayList<RoomBean>> listener) {
        ApiParams apiParams = params(API_ROOM_SORT);
        // Ids go out as JSON text in the given order, for example [4,2,9]. Unlike addRoom, no gid
        // is set.
        apiParams.putPostData("roomIds", JSON.toJSONString(roomIds));
        asyncArrayList(apiParams, RoomBean.class, listener);
    }
}
