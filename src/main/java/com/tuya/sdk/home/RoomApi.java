/*
 * Declares room-level operations; each reports through a callback except onDestroy. Devices are
 * addressed by String ids and groups by Long ids, either singly or in lists. createRoom takes a
 * parentId besides the name.
 */
package com.tuya.sdk.home;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * The calls a room model answers for one room.
 */
public interface RoomApi {
    void onDestroy();

    void updateRoom(String name, IResultCallback callback);

    void removeRoom2(IResultCallback callback);

    void createRoom(String name, long parentId, ITuyaRoomResultCallback callback);

    void addDevice(String devId, IResultCallback callback);

    void addDeviceList(List<String> devIds, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(Long groupId, IResultCallback callback);

    void addGroupList(List<Long> groupIds, IResultCallback callback);

    void loadRoomDevices(Object id, IResultCallback callback);

    void removeGroup(Long groupId, IResultCallback callback);

    /**
     * Takes DeviceAndGroupInRoomBean entries, the same type that
     * DeviceGroupBusiness.moveRelationList posts as bizs.
     */
    void moveDevGroupListFromRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback);
}
