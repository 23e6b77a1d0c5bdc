/*
 * Answers validation and area configuration queries for a home. Each list is resolved first from
 * ProjectConfigCache by the home's project type; when that yields nothing or the home is not
 * cached, it comes from AreaConfigCache by home id. Area lookups treat the order of the area list
 * as a hierarchy: the entry after an area is its child and the one before is its parent. The home
 * plugin comes from PluginManager or is passed into the second constructor.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;

import java.util.HashMap;
import java.util.List;

public class LightingProjectConfig implements ILightingProjectConfig {

    public final ITuyaHomePlugin homePlugin;

    public LightingProjectConfig() {
        homePlugin = PluginManager.service(ITuyaHomePlugin.class);
    }

    public LightingProjectConfig(ITuyaHomePlugin homePlugin) {
        this.homePlugin = homePlugin;
    }

    /**
     * A missing home or a null project-type result both fall back to AreaConfigCache, and the
     * result may still be null.
     */
    @Override
    public HashMap<String, ValidationConfig> getValidationConfig(long homeId) {
        HomeBean homeBean = homePlugin.getHomeCache().getHome(homeId);
        HashMap<String, ValidationConfig> configs = homeBean == null ? null
                : ProjectConfigCache.getInstance().getValidationConfigs(homeBean.getProjectType());
        // Configs fetched for this project alone are kept in AreaConfigCache under its id.
        return configs != null ? configs : AreaConfigCache.getInstance().getValidationConfigs(homeId);
    }

    /**
     * Returns null for a null or empty map as well as for an unknown tag.
     */
    @Override
    public ValidationConfig findValidationConfigByTag(long homeId, String validationTag) {
        HashMap<String, ValidationConfig> list = getValidationConfig(homeId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(validationTag);
    }

    @Override
    public List<AreaConfig> getAreaConfig(long homeId) {
        HomeBean homeBean = homePlugin.getHomeCache().getHome(homeId);
        List<AreaConfig> configs = homeBean == null ? null
                : ProjectConfigCache.getInstance().getAreaConfigs(homeBean.getProjectType());
        return configs != null ? configs : AreaConfigCache.getInstance().getAreaConfigs(homeId);
    }

    /**
     * Linear search that returns the first area whose id matches, or null when none does or no
     * list is available.
     */
    @Override
    public AreaConfig getAreaConfigById(long homeId, int id) {
        List<AreaConfig> list = getAreaConfig(homeId);
        if (list != null && list.size() > 0) {
            for (AreaConfig areaConfig : list) {
                if (areaConfig.getId() == id) {
                    return areaConfig;
                }
            }

        }
        return null;
    }

    /**
     * Example: with areas ordered [id 1, id 2, id 3], id 2 gives id 3, and id 3 gives null because
     * it is the last entry. An unknown id also gives null. The list is fetched again for each step
     * rather than held.
     */
    @Override
    public AreaConfig getChildAreaConfig(long homeId, int id) {
        AreaConfig areaConfig = getAreaConfigById(homeId, id);
        if (areaConfig == null) {
            return null;
        }
        int position = getAreaConfig(homeId).indexOf(areaConfig);
        if (position + 1 < getAreaConfig(homeId).size() && position >= 0) {
            AreaConfig childAreaConfig = getAreaConfig(homeId).get(position + 1);
            return childAreaConfig;
        }
        return null;
    }


    /**
     * Mirrors getChildAreaConfig: id 2 in [1, 2, 3] gives id 1. The first entry has no parent, so
     * id 1 gives null.
     */
    @Override
    public AreaConfig getParentAreaConfig(long homeId, int id) {
        AreaConfig areaConfig = getAreaConfigById(homeId, id);
        if (areaConfig == null) {
            return null;
        }
        int position = getAreaConfig(homeId).indexOf(areaConfig);
        if (position <= 0) {
            return null;
        }
        AreaConfig childAreaConfig = getAreaConfig(homeId).get(position - 1);
        return childAreaConfig;
    }
}
