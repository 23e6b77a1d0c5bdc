/*
 * Callback interface that receives a list view, a device id string and the clicked label.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.transfer.lighting.bean.Label;

import unnamed.LightingDeviceListView;

public interface OnLabelClickListener {
    void onLabelClick(LightingDeviceListView mLightingDeviceListView, String deviceId, Label label);
}
