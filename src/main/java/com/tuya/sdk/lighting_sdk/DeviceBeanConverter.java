/*
 * Stateless static helper; the result is always a new list, empty for a null input, never null.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns device beans into their device ids, in order; null beans are left out.
 */
public class DeviceBeanConverter {

    public static List<String> convert(List<DeviceBean> deviceBeans) {
        List<String> devIds = new ArrayList<>();
        if (deviceBeans == null) {
            return devIds;
        }
        for (DeviceBean deviceBean : deviceBeans) {
            if (deviceBean != null) {
                // The id is taken as returned, so a bean with a null id still adds a null entry.
                devIds.add(deviceBean.getDevId());
            }
        }
        return devIds;
    }
}
