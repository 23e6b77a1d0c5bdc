/*
 * In-memory key/value store backed by a HashMap and shared through one lazily created instance.
 * put, get and clear all act on that single map. get returns null for keys never stored or removed
 * by clear.
 */
package com.tuya.sdk.lighting_sdk;

import java.util.HashMap;
import java.util.Map;

public class DpTransferCache {
    public static DpTransferCache instance;
    public static final String TABLE_NAME = "dp_transfer_table";
    public final Map<String, Object> dataMap;

    public DpTransferCache() {
        dataMap = new HashMap<>();
    }

    public static DpTransferCache getInstance() {
        synchronized (DpTransferCache.class) {
            if (instance == null) {
                synchronized (DpTransferCache.class) {
                    instance = new DpTransferCache();
                }
            }
        }
        return instance;
    }

    public void put(String key, Object value) {
        dataMap.put(key, value);
    }

    public Object get(String key) {
        return dataMap.get(key);
    }

    public void clear() {
        dataMap.clear();
    }
}
