/*
 * Declares the home-level operations as asynchronous calls that report through a callback. The
 * exceptions are onDestroy and the two queryRoomInfoBy methods, which return their list directly.
 * The updateHome overloads differ only in which home fields they carry. Their parameter shapes
 * match the updateProject overloads of HomeRequest, minus the home id.
 */
package com.tuya.sdk.home;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * The calls a home model answers for one home.
 */
public interface HomeModelApi {
    void updateHome(String name, double lon, double lat, String geoName, List<String> rooms, boolean roomOrder, IResultCallback callback);

    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    /**
     * Name plus three strings: the same shape as the four-value updateProject of HomeRequest.
     */
    void updateHome(String name, String s1, String s2, String s3, IResultCallback callback);

    /**
     * Name plus four strings: the same shape as the five-value updateProject of HomeRequest.
     */
    void updateHome(String name, String s1, String s2, String s3, String s4, IResultCallback callback);

    void updateHome(String name, double lon, double lat, String geoName, String marketCode, String country, String countryCode, IResultCallback callback);

    /**
     * Takes a token like HomeRequest.deleteProject does, which posts it under the field "key".
     */
    void dismissHome(String token, IResultCallback callback);

    void addRoom(String name, ITuyaRoomResultCallback callback);

    void removeRoom(long roomId, IResultCallback callback);

    void queryRoomList(ITuyaGetRoomListCallback callback);

    /**
     * Synchronous, unlike the calls around it: the rooms come back as the return value rather than
     * through a callback.
     */
    List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groups);

    List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices);

    void sortRoom(List<Long> roomIds, IResultCallback callback);

    void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> list, IResultCallback callback);

    void sortHome(List<Long> homeIds, IResultCallback callback);

    void bindNewConfigDevs(List<String> devIds, IResultCallback callback);

    void getZigbeeGroupDeviceList(long groupId, String uuid, String bizKey, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void onDestroy();

    void getHomeDetail(long lon, String datafromMask, int lat, ITuyaHomeResultCallback callback);

    void loadHomeDetail(long lon, String datafromMask, int lat, String deviceGroupMask, ITuyaHomeResultCallback callback);

    void getGroupDeviceList(long groupId, String bizType, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void getGroupDeviceList(long groupId, String bizType, String cid, ITuyaResultCallback<List<GroupDeviceBean>> callback);
}
