/*
 * Operations on one group pack, all answering through a callback or a
 * DefaultDeviceTransferListener. editPackedGroup works on full ComplexDeviceBean lists, while
 * updateDevicesByIds takes add and remove lists of plain device ids and returns a
 * DeviceTaskResultBean. Candidate devices come page by page through
 * getAvailableDevices2JoinGroupPack, driven by offsetKey and limit.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group pack: its info, devices and child groups; rename, sort, edit and dismiss.
 */
public interface ILightingGroupPack {
    void dismiss(IResultCallback callback);

    void editPackedGroup(List<ComplexDeviceBean> addedDevices, List<ComplexDeviceBean> deletedDevices, DefaultDeviceTransferListener listener);

    void getAvailableDevices2JoinGroupPack(long areaId, String offsetKey, int limit, String queryExtendParams, ITuyaResultCallback<GroupDeviceListRespBean> callback);

    /**
     * Overload that adds a keyword; the order of limit and queryExtendParams differs from the
     * other overload, so check positions when switching between them.
     */
    void getAvailableDevices2JoinGroupPack(long areaId, String offsetKey, String queryExtendParams, int limit, String keyword, ITuyaResultCallback<GroupDeviceListRespBean> callback);

    void getChildrenGroupBeans(ITuyaResultCallback<List<GroupBean>> callback);

    void getDeviceType(long areaId, ITuyaResultCallback<ArrayList<GroupPackDevTypeBean>> callback);

    void getDevicesInGroupPack(int bizScene, String queryExtendParams, ITuyaResultCallback<GroupDeviceListRespBean> callback);

    void getPackedGroupInfo(ITuyaResultCallback<GroupPackBean> callback);

    void groupSort(long gid, List<GroupSortBean> sortInfo, ITuyaResultCallback<Boolean> callback);

    void renamePackedGroup(String name, IResultCallback callback);

    void updateDevicesByIds(List<String> addedDevices, List<String> delDevices, ITuyaResultCallback<DeviceTaskResultBean> callback);
}
