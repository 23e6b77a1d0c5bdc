/*
 * Holds the lighting project configurations in memory, indexed by project type into area configs
 * and validation configs. It also stores the full list as JSON in user preferences, so the configs
 * survive a restart. updateConfigs rebuilds the in-memory index and rewrites the stored JSON. The
 * getters read memory first and, on a miss, reload from preferences and look again. A read-write
 * lock guards the rebuild and the preference write, and the two maps are concurrent maps that the
 * getters read without the lock.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.UserPreferenceUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ProjectConfigCache {

    /**
     * Only the write lock is taken, by cacheConfigs and saveToPrefs.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public static final String PREF_KEY_PROJECT_CONFIG = "lighting_project_config";
    public static ProjectConfigCache instance;
    /**
     * Maps projectType to that project's area configs. Validation configs use the same key in the
     * map below.
     */
    public final ConcurrentHashMap<Integer, List<AreaConfig>> areaConfigMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, HashMap<String, ValidationConfig>> validationConfigMap = new ConcurrentHashMap<>();
    /**
     * A plain list that the getters return as is, so callers get the live list and not a copy.
     */
    public final List<LightingProjectConfigsBean> projectConfigs = new ArrayList<>();
    public static final String TAG = "ProjectConfigsCacheManager";

    /**
     * Lazy singleton. The synchronized method makes sure it is created only once.
     */
    public static synchronized ProjectConfigCache getInstance() {
        if (instance == null) {
            instance = new ProjectConfigCache();
        }
        return instance;
    }

    public ConcurrentHashMap<Integer, List<AreaConfig>> getAreaConfigMap() {
        return areaConfigMap;
    }


    public List<LightingProjectConfigsBean> getProjectConfigs() {
        return projectConfigs;
    }


    public ConcurrentHashMap<Integer, HashMap<String, ValidationConfig>> getValidationConfigMap() {
        return validationConfigMap;
    }


    public void updateConfigs(List<LightingProjectConfigsBean> configs) {
        // A null or empty list is ignored, so this method cannot clear the cache or the stored
        // JSON.
        if (configs != null && !configs.isEmpty()) {
            cacheConfigs(configs);
            saveToPrefs(configs);
        }
    }

    private void saveToPrefs(List<LightingProjectConfigsBean> configs) {
        try {
            lock.writeLock().lock();
            // The whole list is serialized with fastjson and overwrites the previous value under
            // the same preference key.
            String newValue = JSON.toJSONString(configs);
            UserPreferenceUtil.putString(PREF_KEY_PROJECT_CONFIG, newValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void cacheConfigs(List<LightingProjectConfigsBean> configs) {
        try {
            lock.writeLock().lock();
            // The list is replaced, but the maps are not cleared. For example, if the old configs
            // had types 1 and 2 and the new ones have only type 1, type 2 keeps its old map
            // entries.
            projectConfigs.clear();
            projectConfigs.addAll(configs);
            // If two configs share a projectType, the later one overwrites the earlier one in both
            // maps.
            for (LightingProjectConfigsBean config : configs) {
                putAreaConfigs(config.projectType, config.spaceAttributes);
                putValidationConfigs(config.projectType, config.validationConditions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns false when nothing is stored, when the stored value is empty, or when parsing fails.
     * The in-memory state is then left unchanged.
     */
    private Boolean loadFromPrefs() {

        String projectConfigStr = "";
        try {
            projectConfigStr = UserPreferenceUtil.getString(PREF_KEY_PROJECT_CONFIG, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!TextUtils.isEmpty(projectConfigStr)) {
            List<LightingProjectConfigsBean> configs;
            try {
                configs = JSON.parseArray(projectConfigStr, LightingProjectConfigsBean.class);
                // The list is filled here and then cleared and refilled by cacheConfigs, so it
                // ends up holding each parsed config once.
                projectConfigs.addAll(configs);
                cacheConfigs(configs);
                return true;
            } catch (Exception e) {
                L.e(TAG, "parseObject error: " + e.getMessage());
            }
        }
        return false;
    }

    private void putAreaConfigs(int projectType, List<AreaConfig> configs) {
        // A config with no area list removes the entry for its type, so the getter misses and
        // triggers a reload.
        if (configs == null) {
            areaConfigMap.remove(projectType);
        } else {
            areaConfigMap.put(projectType, configs);
        }
    }

    private void putValidationConfigs(int projectType, HashMap<String, ValidationConfig> configs) {
        if (configs == null) {
            validationConfigMap.remove(projectType);
        } else {
            validationConfigMap.put(projectType, configs);
        }
    }

    /**
     * On a miss, every call rereads and reparses preferences. If the stored configs also lack this
     * type, null comes back after the reload.
     */
    public List<AreaConfig> getAreaConfigs(int projectType) {
        if (areaConfigMap.get(projectType) != null) {
            return areaConfigMap.get(projectType);
        } else {
            if (loadFromPrefs()) {
                return areaConfigMap.get(projectType);
            }
        }
        return null;
    }

    public HashMap<String, ValidationConfig> getValidationConfigs(int projectType) {
        if (validationConfigMap.get(projectType) != null) {
            return validationConfigMap.get(projectType);
        } else {
            if (loadFromPrefs()) {
                return validationConfigMap.get(projectType);
            }
            return null;
        }
    }

    public List<LightingProjectConfigsBean> getAllProjectConfigs() {
        // An empty list counts as a miss. Null is returned only when preferences hold nothing that
        // can be parsed.
        if (projectConfigs.size() != 0) {
            return projectConfigs;
        } else {
            if (loadFromPrefs()) {
                return projectConfigs;
            }
            return null;
        }
    }
}
