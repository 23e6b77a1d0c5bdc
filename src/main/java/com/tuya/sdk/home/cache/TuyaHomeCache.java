/*
 * A singleton, created when the class loads, wraps one ConcurrentHashMap from home id to HomeBean.
 * getHome returns null for an unknown id.
 */
package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide store of the loaded homes (projects) by home id.
 */
public class TuyaHomeCache {
    private static final TuyaHomeCache INSTANCE = new TuyaHomeCache();

    private final ConcurrentHashMap<Long, HomeBean> homes = new ConcurrentHashMap<>();

    public static TuyaHomeCache getInstance() {
        return INSTANCE;
    }

    public HomeBean getHome(long homeId) {
        return homes.get(homeId);
    }

    /**
     * A null home leaves the store unchanged.
     */
    public void putHome(long homeId, HomeBean homeBean) {
        // ConcurrentHashMap rejects null values, so this check keeps put from throwing.
        if (homeBean != null) {
            homes.put(homeId, homeBean);
        }
    }

    public void removeHome(long homeId) {
        homes.remove(homeId);
    }
}
