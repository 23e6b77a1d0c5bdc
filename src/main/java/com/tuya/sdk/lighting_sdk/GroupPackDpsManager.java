/*
 * Controls a group pack by publishing dp strings through a GroupPackModel bound to the home id and
 * the group pack id. control is only another name for publishDps, and getDps reads the current dps
 * from the group pack bean given at construction.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.sdk.api.IResultCallback;

public class GroupPackDpsManager extends StandardAreaDpsManager implements
        ILightingGroupPackDpsManager {

    public final GroupPackModel dpsPublisher;
    public GroupPackBean groupPackBean;

    public GroupPackDpsManager(long homeId, GroupPackBean groupPackBean) {

        if (groupPackBean == null) {
            // Fails fast, because the publisher needs the bean's group package id.
            throw new IllegalArgumentException("groupPackBean cannot be null");
        }

        this.groupPackBean = groupPackBean;
        dpsPublisher = new GroupPackModel(homeId, groupPackBean.getGroupPackageId());
    }


    @Override
    public String getDps() {
        if (groupPackBean != null) {
            return groupPackBean.getDps();
        }
        // The bean is set to a non-null value in the constructor, so this empty fallback applies
        // only if the public field is later set to null.
        return "";
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void publishDps(String dpsString, IResultCallback callback) {
        dpsPublisher.publishDps(dpsString, callback);
    }

    @Override
    public void control(String dps, IResultCallback callback) {
        publishDps(dps, callback);
    }
}
