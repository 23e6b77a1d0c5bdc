/*
 * Fills a caller-owned map with log parameters for lighting events. Each helper puts one value
 * under a fixed key through params, which simply calls put on that map. Calling a helper twice
 * overwrites the earlier value under the same key.
 */
package com.tuya.smart.lighting.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 *
 * Lighting 埋点辅助构建类，不要重复添加逻辑
 */
public class LightingLoggerHelper {


    public static void className(HashMap map, String className) {
        LightingLoggerHelper.params(map, "className", className);

    }

    public static void gid(HashMap map, long gid) {

        LightingLoggerHelper.params(map, "gid", gid);
    }


    public static void areaId(HashMap map, long areaId) {

        LightingLoggerHelper.params(map, "areaId", areaId);

    }


    /**
     * The Integer total is stored as given, and a null value goes into the map as null.
     */
    public static void total(HashMap map, Integer totalDevices) {

        LightingLoggerHelper.params(map, "total", totalDevices);

    }


    public static void failedDevIds(HashMap map, List<String> devIds) {

        LightingLoggerHelper.params(map, "failedDevIds", devIds);

    }


    public static void failedDevices(HashMap map, int failedDevices) {

        LightingLoggerHelper.params(map, "failedDevices", failedDevices);

    }


    public static void successDevIds(HashMap map, List<String> devIds) {

        LightingLoggerHelper.params(map, "successDevIds", devIds);

    }


    public static void successDevices(HashMap map, int successDevices) {

        LightingLoggerHelper.params(map, "successDevices", successDevices);

    }


    public static void input(HashMap map, Object input) {

    }


    public static void output(HashMap map, Object output) {

        LightingLoggerHelper.params(map, "output", output);

    }

    public static void devIds(HashMap map, List<String> devIds) {

        LightingLoggerHelper.params(map, "devIds", devIds);

    }

    public static void entrance(HashMap map, String entrance) {

        LightingLoggerHelper.params(map, "entrance", entrance);

    }


    public static void currentTime(HashMap map) {

        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads;
        // the pattern gives local time down to milliseconds.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

        LightingLoggerHelper.params(map, "currentTime", currentTime);

    }


    /**
     * Takes a raw HashMap, so any key or value type is accepted; a null map throws once put is
     * called.
     */
    public static void params(HashMap map, String key, Object value) {

        map.put(key, value);

    }


}
