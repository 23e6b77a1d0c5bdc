/*
 * Keeps an in-memory cache of area beans keyed by area id, shared through one lazily created
 * instance. put flattens each bean's nested child areas into the same map. get rebuilds a bean's
 * direct children by scanning every entry for a matching parent id. The hierarchy therefore lives
 * in the parent ids rather than in the child lists handed to put.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.api.ITuyaAreaCache;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AreaCacheImpl implements ITuyaAreaCache {
    /**
     * Insertion order is kept, so getAll lists areas in first-put order; putting an existing id
     * again replaces the bean but keeps its place.
     */
    public final Map<Long, AreaBean> areaMap = new LinkedHashMap<>();
    public static volatile AreaCacheImpl instance;
    public static final String logTag = "TuyaAreaCache";

    public static AreaCacheImpl getInstance() {
        if (instance == null) {
            synchronized (AreaCacheImpl.class) {
                if (instance == null) {
                    instance = new AreaCacheImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void clear() {
        areaMap.clear();
    }

    @Override
    public AreaBean get(long areaId) {
        AreaBean areaBean = areaMap.get(areaId);
        if (areaBean == null) {
            return null;
        }
        // Each call rebuilds the list from parent ids and stores it on the cached bean itself;
        // with areas 1, 2 (parent 1) and 4 (parent 2), get(1) sets children [2] only.
        List<AreaBean> children = new ArrayList<>();
        for (Map.Entry<Long, AreaBean> entry : areaMap.entrySet()) {
            if (entry.getValue().getParentAreaId() == areaId) {
                children.add(entry.getValue());
            }
        }
        areaBean.setAreas(children);
        return areaBean;
    }

    @Override
    public List<AreaBean> getAll() {
        List<AreaBean> list = new ArrayList<>();
        list.addAll(areaMap.values());
        return list;
    }

    @Override
    public void put(long areaId, AreaBean bean) {
        if (bean == null) return;
        areaMap.put(areaId, bean);
        if (bean.getAreas() != null && bean.getAreas().size() > 0) {
            put(bean.getAreas());
        }
    }

    @Override
    public void remove(long areaId) {
        areaMap.remove(areaId);
        //同时把已当前区域为父区域的子区域都清理掉
        Iterator<Map.Entry<Long, AreaBean>> iterator = areaMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, AreaBean> entry = iterator.next();
            // Only direct children match; with areas 1, 2 (parent 1) and 4 (parent 2), remove(1)
            // leaves 4 in the map.
            if (entry.getValue().getParentAreaId() == areaId) {
                iterator.remove();
            }
        }

    }

    @Override
    public void put(List<AreaBean> list) {
        if (list == null) return;
        for (AreaBean bean : list) {
            // Keyed by the bean's own id, unlike the single put, and recursing once per nesting
            // level.
            areaMap.put(bean.getAreaId(), bean);
            if (bean.getAreas() != null && bean.getAreas().size() > 0) {
                put(bean.getAreas());
            }
        }
    }
}
