/*
 * Callback interface for load-more requests that receives a list view, a group name and a label.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.transfer.lighting.bean.Label;

import unnamed.LightingDeviceListView;

public interface OnLoadMoreListener {
    void onLoadMore(LightingDeviceListView mLightingDeviceListView, String groupName, Label label);
}
