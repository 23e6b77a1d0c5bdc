/*
 * Handles lighting projects, which are stored as homes. Create, list and lookup calls go to the
 * home plugin, delete and per-project config calls go to a fresh LightingProjectImpl, and the
 * config list goes to a ProjectConfigLoader. The shared instance also keeps the user's current
 * area id in memory.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class ProjectManager implements ILightingProjectManager {

    /**
     * Volatile so a value set on one thread is seen by reads on others. It stays 0 until
     * setUserCurrentAreaId is called.
     */
    public volatile long currentAreaId = 0L;
    public static ProjectManager sInstance;
    public final ITuyaHomePlugin homePlugin;
    public final ProjectConfigLoader projectBusiness;

    public ProjectManager() {
        this.homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        // The default loader is built with id 0.
        this.projectBusiness = new ProjectConfigLoader(0L);
    }

    /**
     * Lets the caller supply the plugin and loader instead of the service lookup.
     */
    public ProjectManager(ITuyaHomePlugin homePlugin, ProjectConfigLoader projectBusiness) {
        this.homePlugin = homePlugin;
        this.projectBusiness = projectBusiness;
    }

    public static synchronized ProjectManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProjectManager();
        }
        return sInstance;
    }
    @Deprecated
    @Override
    public void createProject(String projectName,String countryCode, String latitude,String longitude,ITuyaHomeResultCallback callback) {
        // The parameters are reordered to fit createHome, with longitude passed before country
        // code and latitude.
        homePlugin.getHomeManagerInstance().createHome(projectName,longitude,countryCode,latitude,1,callback);
    }

    @Override
    public void createProject(int projectType,String projectName,String countryCode, String latitude,String longitude,String roomName,ITuyaHomeResultCallback callback){
        homePlugin.getHomeManagerInstance().createHome(projectType,projectName,countryCode,latitude,longitude,1,roomName,callback);
    }

    @Override
    public void delete(long projectId,String password,IResultCallback callback) {
        // Each call builds a new LightingProjectImpl for the given id; nothing is kept between
        // calls.
        new LightingProjectImpl(projectId).delete(password,callback);
    }

    @Override
    public void deleteProjectWithPassword(long projectId, String password, IResultCallback callback) {
        new LightingProjectImpl(projectId).deleteProjectWithPassword(password,callback);
    }

    @Override
    public HomeBean getProjectById(long projectId) {
        // Reads from the home plugin's data instance.
        return homePlugin.getDataInstance().getHomeBean(projectId);
    }


    @Override
    @Deprecated
    public void getProjectConfig(long projectCode,ITuyaResultCallback<List<AreaConfig>> callback){
        new LightingProjectImpl(projectCode).getAreaConfig(callback);
    }

    @Override
    public void getProjectConfigList(ITuyaResultCallback<List<LightingProjectConfigsBean>> callback){
        // Unlike getProjectConfig, this takes no project id; the loader was built with a fixed id.
        projectBusiness.fetchProjectConfigs(callback);
    }

    @Override
    public void getProjectList(ITuyaGetHomeListCallback callback) {
        homePlugin.getHomeManagerInstance().queryHomeList(callback);
    }

    @Override
    public long getUserCurrentAreaId() {
        // Returns only what was last set through setUserCurrentAreaId on this instance, not data
        // fetched from the server.
        return currentAreaId;
    }

    @Override
    public void setUserCurrentAreaId(long currentAreaId) {
        this.currentAreaId = currentAreaId;
    }
}
