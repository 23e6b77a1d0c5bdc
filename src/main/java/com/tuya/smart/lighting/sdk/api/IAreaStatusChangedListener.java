/*
 * Delivers area updates by numeric area id: raw dps, power as a string, and the switch state.
 */
package com.tuya.smart.lighting.sdk.api;

public interface IAreaStatusChangedListener {
    void onDpUpdate(long areaId, String dps);

    void onAreaPowerUpdate(long areaId, String power);

    void onAreaSwitchUpdate(long areaId, boolean isOn);
}
