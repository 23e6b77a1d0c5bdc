/*
 * Wraps the lighting project and area cloud calls. Each method builds ApiParams from an API name
 * and version, attaches the project id as gid where one is taken, and hands the request to an
 * inherited async helper that reports to the given ResultListener. List endpoints use
 * asyncArrayList with the element class; single-object endpoints use asyncRequest.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DpTransferBean;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.bean.ProjectConfigRespBean;

import java.util.ArrayList;

public class LightingBusiness extends Business {

    public void requestAreaList(long gid, ResultListener<ArrayList<AreaBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.collection.list", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, AreaBean.class, listener);
    }

    public void requestProjectConfigs(long gid, ResultListener<ArrayList<LightingProjectConfigsBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.configs.get", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, LightingProjectConfigsBean.class, listener);
    }

    public void requestProjectConfig(long gid, ResultListener<ProjectConfigRespBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.config.get", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, ProjectConfigRespBean.class, listener);
    }

    public void requestProject(long gid, ResultListener<HomeBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.get", "1.0");
        // Only requestProject and requestDpRules mark the request as needing a session; the other
        // calls leave this flag unset.
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncRequest(apiParams, HomeBean.class, listener);
    }

    public void requestDpRules(ResultListener<DpTransferBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.dp.rule.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, DpTransferBean.class, listener);
    }

    public void requestAreaConditionList(long gid, boolean addPublicArea, boolean addUnassignedArea, ResultListener<AreaListInProjectResponse> listener) {
        // This is the only call on version 3.0 and the only one with post data: the two booleans
        // are sent under the keys addPublicArea and addUnassignedArea.
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.condition.all.list", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("addPublicArea", addPublicArea);
        apiParams.putPostData("addUnassignedArea", addUnassignedArea);
        asyncRequest(apiParams, AreaListInProjectResponse.class, listener);
    }

}
