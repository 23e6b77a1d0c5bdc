/*
 * Static helpers for group-pack beans: extracting device ids and copying a GroupPackBean into a
 * GroupPackBeanExt.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;

import java.util.ArrayList;
import java.util.List;

public final class GroupPackUtils {
    public static List<String> getDeviceIds(List<ComplexDeviceBean> devices) {
        List<String> devIds = new ArrayList<>();
        // A null or empty input yields a new empty list rather than null. A null element inside a
        // non-empty list throws at getDevId.
        if (devices != null && !devices.isEmpty()) {
            for (ComplexDeviceBean bean : devices) {
                // Ids keep the input order, and duplicates are kept.
                devIds.add(bean.getDevId());
            }
        }
        return devIds;
    }

    public static GroupPackBeanExt toGroupPackBeanExt(GroupPackBean groupPackBean){
        // Only these six fields are copied. A null groupPackBean throws NullPointerException at
        // the first getter.
        GroupPackBeanExt bean = new GroupPackBeanExt();
        bean.setAreaId(groupPackBean.getAreaId());
        bean.setTopCategory(groupPackBean.getTopCategory());
        bean.setName(groupPackBean.getName());
        bean.setGroupPackageId(groupPackBean.getGroupPackageId());
        bean.setJoinedGroups(groupPackBean.getJoinedGroups());
        bean.setType(groupPackBean.getType());
        return bean;
    }
}
