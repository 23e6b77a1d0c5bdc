/*
 * Group pack change callbacks: an add carries the full GroupPackBean, the rest only the pack id
 * string.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

public interface ILightingGroupPackListener {
    void onGroupPackAdded(GroupPackBean groupPackBean);

    void onGroupPackDeleted(String groupPackId);

    void onGroupPackEdit(String groupPackId);

    void onGroupPackInfoChanged(String groupPackId, String name);
}
