/*
 * Hands out one shared instance through the nested SingletonHolder. Its static field is created
 * when the holder class is first initialized, which the JVM does once even under concurrent
 * access.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

// This class has been deprecated
@Deprecated
public final class LightingAreaManager2 implements ITuyaLightingAreaManager {
    public static LightingAreaManager2 getInstance() {
        return SingletonHolder.getInstance();
    }

    public LightingAreaManager2() {
    }

    /**
     * Concurrent map from a Long key to a list of areas, so it can be read and written from
     * several threads without outside locking.
     */
    public final ConcurrentHashMap<Long, List<SimpleAreaBean>> areaListCache = new ConcurrentHashMap<>();

    @Override
    public List<SimpleAreaBean> getCurrentSubAres(long currentArea) {
        return null;
    }

    @Override
    public List<SimpleAreaBean> getCurrentSubAres(long currentArea, boolean isGroupOrDevice) {
        return null;
    }

    @Override
    public List<SimpleAreaBean> getProjectAllAreas(long projectId) {
        return null;
    }

    @Override
    public SimpleAreaBean getCurrentAreaInfo(long projecId) {
        return null;
    }

    public static class SingletonHolder {
        public static final LightingAreaManager2 instance = new LightingAreaManager2();

        public static LightingAreaManager2 getInstance() {
            return instance;
        }
    }
}
