/*
 * Declares a project's area operations. Creating, listing, moving devices and fetching an area's
 * SIG-mesh group info all answer later through a callback or listener. getUnSubAreaBean and
 * getSigMeshGroupsInfo instead return their value directly. putDevicesInNoneArea is the one method
 * that reports through a network Business.ResultListener rather than an ITuyaResultCallback.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * The areas of a project: create, list, the unassigned area and the SIG-mesh groups of an area.
 */
public interface ILightingAreaManager {
    void createArea(long projectId, long parentId, String areaName, int roleType, ITuyaResultCallback<SimpleAreaBean> callback);

    /**
     * Overload of createArea that also carries a latitude, longitude and address for the new area.
     */
    void createArea(long projectId, long parentId, String areaName, int roleType, double latitude, double longitude, String address, ITuyaResultCallback<SimpleAreaBean> callback);

    AreaBean getUnSubAreaBean();

    void putDevicesInNoneArea(long projectId, List<String> devIds, Business.ResultListener<Boolean> listener);

    void getAreaList(long projectId, ITuyaResultCallback<List<SimpleAreaBean>> callback);

    void getAreaSigMeshGroupsInfo(long projectId, long areaId, ITuyaResultCallback<AreaSigMeshGroupBean> callback);

    void clearSigMeshGroupCache();

    List<GroupBean> getSigMeshGroupsInfo(long areaId);
}
