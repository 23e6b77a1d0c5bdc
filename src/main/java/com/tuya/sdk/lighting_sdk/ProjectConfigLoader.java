/*
 * Loads project-wide configs and area configs for one project id from the cloud and fills the
 * config caches. fetchProjectConfigs reads the cache first and falls back to those cached configs
 * when the request fails or returns nothing; a non-empty response replaces the cache.
 * fetchAreaConfigs has no fallback: it stores space attributes and validation conditions under the
 * project id and returns the space attributes. Both methods accept a null callback and still
 * update the caches on success.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.bean.ProjectConfigRespBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectConfigLoader {

    public final long gid;
    public final LightingBusiness business;

    /**
     * The Builder path takes business as given and does not create a default, unlike the gid-only
     * constructor, so setBusiness must be called before build.
     */
    public ProjectConfigLoader(Builder builder) {
        this.gid = builder.gid;
        this.business = builder.business;
    }

    public ProjectConfigLoader(long gid) {
        this.gid = gid;
        this.business = new LightingBusiness();
    }

    public void fetchProjectConfigs(final ITuyaResultCallback<List<LightingProjectConfigsBean>> callback) {
        // The snapshot is taken before the request, so the fallback returns the cache as it was at
        // call time.
        final List<LightingProjectConfigsBean> cachedConfigs = ProjectConfigCache.getInstance().getAllProjectConfigs();
        this.business.requestProjectConfigs(gid, new Business.ResultListener<ArrayList<LightingProjectConfigsBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse,
                                  ArrayList<LightingProjectConfigsBean> lightingAreaConfigsBeans, String error) {
                if (callback != null) {
                    // For example, if the request fails and the cache holds 2 configs, the caller
                    // gets those 2 as a success. With a null or empty cache, the caller gets the
                    // server's error code and message.
                    if (cachedConfigs != null && cachedConfigs.size() != 0) {
                        callback.onSuccess(cachedConfigs);
                    } else {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<LightingProjectConfigsBean> projectConfigRespBeans, String url) {
                if (projectConfigRespBeans == null || projectConfigRespBeans.size() == 0) {
                    if (callback == null) {
                        return;
                    }
                    if (cachedConfigs != null && cachedConfigs.size() != 0) {
                        callback.onSuccess(cachedConfigs);
                        return;
                    }
                    // The error code here is empty. An empty response leaves the cache as it was.
                    callback.onError("", "internal error, projectConfigRespBean cannot be null");
                    return;
                }
                ProjectConfigCache.getInstance().updateConfigs(projectConfigRespBeans);
                if (callback != null) {
                    callback.onSuccess(projectConfigRespBeans);
                }
            }
        });

    }

    public void fetchAreaConfigs(final ITuyaResultCallback<List<AreaConfig>> callback) {
        this.business.requestProjectConfig(gid, new Business.ResultListener<ProjectConfigRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse,
                                  ProjectConfigRespBean projectConfigRespBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProjectConfigRespBean projectConfigRespBean, String url) {
                // A missing body or null space attributes counts as an error. Validation
                // conditions are passed to the cache unchecked, even when null.
                if (projectConfigRespBean == null || projectConfigRespBean.getSpaceAttributes() == null) {
                    if (callback != null) {
                        callback.onError("", "internal error, projectConfigRespBean cannot be null");
                    }
                    return;
                }
                AreaConfigCache.getInstance().setAreaConfigs(gid, projectConfigRespBean.getSpaceAttributes());
                AreaConfigCache.getInstance().setValidationConfigs(gid,
                        projectConfigRespBean.getValidationConditions());
                if (callback != null) {
                    callback.onSuccess(projectConfigRespBean.getSpaceAttributes());
                }
            }
        });
    }

    /**
     * Builds the Builder-based constructor's input. Unset fields keep Java defaults: gid 0 and
     * business null.
     */
    public static class Builder {
        public long gid;
        public LightingBusiness business;

        public Builder setGid(long gid) {
            this.gid = gid;
            return this;
        }

        public Builder setBusiness(LightingBusiness business) {
            this.business = business;
            return this;
        }

        public ProjectConfigLoader build() {
            return new ProjectConfigLoader(this);
        }
    }
}
