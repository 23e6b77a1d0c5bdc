/*
 * Caches the region tree both in memory and in user preferences as JSON. updateRegions replaces
 * the in-memory list and indexes every region at every depth by locationId. It then writes the
 * same list to preferences. When memory is empty, getRegions and getChildRegions fall back to
 * loadFromPreferences, which parses the stored JSON and refills the list and the index. A
 * read-write lock guards the list and the map.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.UserPreferenceUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LightingRegionCache {
    public static final String regionListKey = "lighting_region_list";//偏好设置key
    public final List<LightingRegionListBean> regions;//区域列表缓存
    public static LightingRegionCache instance;
    public static final String logTag = "LightingRegionCacheManager";
    public final HashMap<String, LightingRegionListBean> regionsById;//区域缓存图
    /**
     * Reentrant, so loadFromPreferences can hold the write lock while storeRegions takes it again
     * on the same thread.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * A null list or map from the builder is replaced with an empty one, so neither field is ever
     * null.
     */
    public LightingRegionCache(Builder builder) {
        if (builder.regions == null) {
            this.regions = new ArrayList<>();
        } else {
            this.regions = builder.regions;
        }

        if (builder.regionsById == null) {
            this.regionsById = new HashMap<>();
        } else {
            this.regionsById = builder.regionsById;
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static LightingRegionCache getInstance() {
        if (instance == null) {
            instance = new Builder().build();
        }
        return instance;
    }

    /**
     * Walks the tree depth first: a root with two children, each with one child, adds five
     * entries. Entries are put by locationId, so a later region with the same id replaces an
     * earlier one, and ids absent from a new list keep their old entry.
     */
    private void indexRegions(List<LightingRegionListBean> regions) {
        if (regions == null || regions.size() == 0) {
            return;
        }
        for (LightingRegionListBean region : regions) {
            regionsById.put(region.locationId, region);
            indexRegions(region.children);
        }
    }

    /**
     * The clear, refill and indexing all run under one write lock, so readers never see a
     * half-replaced list; an exception is printed and the lock is still released.
     */
    private void storeRegions(List<LightingRegionListBean> regions) {
        try {
            lock.writeLock().lock();
            this.regions.clear();
            this.regions.addAll(regions);
            //添加索引
            indexRegions(regions);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void persistRegions(List<LightingRegionListBean> regions) {
        try {
            lock.writeLock().lock();
            UserPreferenceUtil.putString(regionListKey, JSON.toJSONString(regions));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Null or empty input leaves both memory and preferences unchanged.
     */
    public void updateRegions(List<LightingRegionListBean> regions) {
        if (regions == null || regions.size() == 0) {
            return;
        }
        // 存储到缓存
        storeRegions(regions);
        // 持久化到偏好设置
        persistRegions(regions);

    }

    /**
     * Returns a copy taken under the read lock. Returns null when neither memory nor preferences
     * hold any regions.
     */
    public List<LightingRegionListBean> getRegions() {
        lock.readLock().lock();
        try {
            // Returns a copy when memory holds regions. Otherwise the read lock is released before
            // loading, because loadFromPreferences needs the write lock and a read lock cannot be
            // upgraded.
            if (regions.size() != 0) {
                return new ArrayList<>(regions);
            }
        } finally {
            lock.readLock().unlock();
        }
        // 从偏好设置加载
        if (loadFromPreferences()) {
            lock.readLock().lock();
            try {
                return new ArrayList<>(regions);
            } finally {
                lock.readLock().unlock();
            }
        }
        return null;
    }

    /**
     * Returns the region's live children list, not a copy. It returns null for a null or empty id,
     * for an unknown id, or when nothing is cached or stored.
     */
    public List<LightingRegionListBean> getChildRegions(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        // 从缓存获取
        if (0 == regionsById.size()) {
            // 从偏好设置加载
            if (!loadFromPreferences()) {
                return null;
            }
        }
        lock.readLock().lock();
        try {
            LightingRegionListBean item = regionsById.get(id);
            if (item == null) {
                return null;
            }
            return item.children;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Returns true only when a non-empty stored string parses; a failed preference read leaves the
     * string empty, and a parse error is logged, so both return false.
     */
    private Boolean loadFromPreferences() {
        // 从偏好设置加载
        String jsonData = "";
        try {
            jsonData = UserPreferenceUtil.getString(regionListKey, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                List<LightingRegionListBean> regions = JSON.parseArray(jsonData, LightingRegionListBean.class);
                lock.writeLock().lock();
                try {
                    this.regions.clear();
                    this.regions.addAll(regions);
                    storeRegions(regions);
                } finally {
                    lock.writeLock().unlock();
                }
                return true;
            } catch (Exception e) {
                L.e(logTag, "parseObject error: " + e.getMessage());
            }
        }
        return false;
    }

    public static class Builder {
        public List<LightingRegionListBean> regions;
        public HashMap<String, LightingRegionListBean> regionsById;

        public LightingRegionCache build() {
            return new LightingRegionCache(this);
        }

        public Builder setRegions(List<LightingRegionListBean> regions) {
            this.regions = regions;
            return this;
        }

        public Builder setRegionsById(HashMap<String, LightingRegionListBean> regionsById) {
            this.regionsById = regionsById;
            return this;
        }
    }
}
