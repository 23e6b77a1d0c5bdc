/*
 * Project list and lifecycle for the user. createProject has a short form and a long form that
 * adds a project type and a room name; location is given as latitude and longitude strings.
 * Deleting needs a password. getProjectById returns directly, and the current area id is held here
 * through a plain getter and setter pair.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * The user's projects: create, delete, list, project configs and the current area.
 */
public interface ILightingProjectManager {
    void createProject(String projectName, String countryCode, String latitude, String longitude, ITuyaHomeResultCallback callback);

    void createProject(int projectType, String projectName, String countryCode, String latitude, String longitude, String roomName, ITuyaHomeResultCallback callback);

    /**
     * Takes the same arguments as deleteProjectWithPassword.
     */
    void delete(long projectId, String password, IResultCallback callback);

    void deleteProjectWithPassword(long projectId, String password, IResultCallback callback);

    HomeBean getProjectById(long projectId);

    void getProjectConfig(long projectCode, ITuyaResultCallback<List<AreaConfig>> callback);

    void getProjectConfigList(ITuyaResultCallback<List<LightingProjectConfigsBean>> callback);

    void getProjectList(ITuyaGetHomeListCallback callback);

    long getUserCurrentAreaId();

    void setUserCurrentAreaId(long currentAreaId);
}
