/*
 * One project's data. Cached lookups return directly (getAreaBeanList,
 * getAreaListInProjectResponse, getProjectTotalAreaCache); everything else answers through a
 * callback. Deleting needs either a token or a password. updateProjectInfo passes location as
 * strings, with an optional geoName.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;

/**
 * One project: its info, areas, area configs and validation configs; edit and delete.
 */
public interface ILightingProject {
    void delete(String token, IResultCallback callback);

    void deleteProjectWithPassword(String password, IResultCallback callback);

    void findValidationConfigByTag(String tag, ITuyaResultCallback<ValidationConfig> callback);

    List<AreaBean> getAreaBeanList();

    void getAreaConfig(ITuyaResultCallback<List<AreaConfig>> callback);

    /**
     * wifiOnline and offlineVisible are passed to the area-level query as flags. The result is the
     * same AreaListInProjectResponse type that getAreaListInProjectResponse returns without a
     * callback.
     */
    void getAreaLevels(boolean wifiOnline, boolean offlineVisible, ITuyaResultCallback<AreaListInProjectResponse> callback);

    void getAreaList(ITuyaResultCallback<List<AreaBean>> callback);

    AreaListInProjectResponse getAreaListInProjectResponse();

    /**
     * onlyCache lets the caller choose a cache-only answer for the collection list.
     */
    void getCollectionAreaList(boolean onlyCache, ITuyaResultCallback<List<AreaBean>> callback);

    void getProjectDetail(ITuyaHomeResultCallback callback);

    void getProjectInfo(ITuyaHomeResultCallback callback);

    List<SimpleAreaBean> getProjectTotalAreaCache();

    void getValidationConfig(ITuyaResultCallback<HashMap<String, ValidationConfig>> callback);

    void updateProjectInfo(String name, String address, String longitude, String latitude, IResultCallback callback);

    void updateProjectInfo(String name, String address, String longitude, String latitude, String geoName, IResultCallback callback);
}
