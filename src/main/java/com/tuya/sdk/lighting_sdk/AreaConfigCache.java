/*
 * Keeps two in-memory maps keyed by area id: one holds a list of area configs, the other a map of
 * validation configs keyed by string. One shared instance is created lazily by the synchronized
 * getter. Callers fill an area's entry with the setters, read it back with the per-area getters,
 * and empty both maps at once with clear(). The setters change an area's existing collection in
 * place rather than storing the collection the caller passed.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 键值对缓存
 */
public final class AreaConfigCache {
    public static AreaConfigCache instance;

    /**
     * 使用线程安全的单例模式
     *
     * @return AreaConfigCache
     */
    public static synchronized AreaConfigCache getInstance() {
        // Because the method is synchronized, the null check and the creation run as one step, so
        // concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new AreaConfigCache();
        }
        return instance;
    }

    /**
     * Each area's list belongs to the cache; setAreaConfigs copies elements into it, so the
     * caller's list object is never stored.
     */
    public HashMap<Long, List<AreaConfig>> areaConfigs = new HashMap<>();
    public HashMap<Long, HashMap<String, ValidationConfig>> validationConfigs = new HashMap<>();



    public HashMap<Long, List<AreaConfig>> getAreaConfigs() {
        return areaConfigs;
    }

    public void clear() {
        areaConfigs.clear();
        validationConfigs.clear();
    }

    public HashMap<Long, HashMap<String, ValidationConfig>> getValidationConfigs() {
        return validationConfigs;
    }

    public void setAreaConfigs(long areaId, List<AreaConfig> areaConfigs) {
        // On first use for an area an empty list is created; clear plus addAll then replace its
        // contents, so a list already returned by getAreaConfigs(areaId) shows the new entries.
        // The argument must not be null here, whereas setValidationConfigs accepts null.
        if (this.areaConfigs.get(areaId) == null) {
            this.areaConfigs.put(areaId, new ArrayList<AreaConfig>());
        }
        this.areaConfigs.get(areaId).clear();
        this.areaConfigs.get(areaId).addAll(areaConfigs);
    }

    public HashMap<String,ValidationConfig> getValidationConfigs(long areaId) {
        // Returns null for an area that was never set.
        return validationConfigs.get(areaId);
    }

    public void setValidationConfigs(long areaId, HashMap<String, ValidationConfig> validationConfigs) {
        if(this.validationConfigs.get(areaId) == null) {
            this.validationConfigs.put(areaId, new HashMap<String, ValidationConfig>());
        }
        this.validationConfigs.get(areaId).clear();
        // A null map leaves the area mapped to an empty map rather than removing it, so a later
        // get returns an empty map, not null.
        if (validationConfigs != null) {
            this.validationConfigs.get(areaId).putAll(validationConfigs);
        }
    }

    public List<AreaConfig> getAreaConfigs(long areaId) {
        return areaConfigs.get(areaId);
    }
}
