/*
 * Per-area setting callbacks, each giving the area id and the new int value.
 */
package com.tuya.smart.lighting.sdk.api;

public interface OnAreaSettingChangeObserver {
    void onAreaQuickSwitchStatusChanged(long areaId, int status);

    void onAreaCollectionStatusChanged(long areaId, int status);

    void onAreaCurrentBrightnessChanged(long areaId, int current);
}
