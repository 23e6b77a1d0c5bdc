/*
 * Holds one area's light state as plain mutable fields. Each setter stores its value as given and
 * each getter returns it, with no validation or derived values. Until set, the fields keep Java
 * defaults: 0 for the percents, false for the switch, and null for mode, scene and colour.
 */
package com.tuya.smart.lighting.bean;

import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

/** A snapshot of one area's light state read from its dps manager. */
public class AreaBeanDps {
    /**
     * The fields match LightingDpsWrapper's under different names (switchStatus vs switchOpen,
     * brightnessPercent vs brightness). Values therefore move between the two classes only by
     * explicit copying. Nothing here clamps the percents to a range.
     */
    private int brightnessPercent;
    private boolean switchStatus;
    private int temperaturePercent;
    private AreaDpMode areaDpMode;
    private LightDefaultSceneType currentSceneType;
    private String colorData;

    public int getBrightnessPercent() {
        return brightnessPercent;
    }

    public void setBrightnessPercent(int brightnessPercent) {
        this.brightnessPercent = brightnessPercent;
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getTemperaturePercent() {
        return temperaturePercent;
    }

    public void setTemperaturePercent(int temperaturePercent) {
        this.temperaturePercent = temperaturePercent;
    }

    public AreaDpMode getAreaDpMode() {
        return areaDpMode;
    }

    public void setAreaDpMode(AreaDpMode areaDpMode) {
        this.areaDpMode = areaDpMode;
    }

    public LightDefaultSceneType getCurrentSceneType() {
        return currentSceneType;
    }

    public void setCurrentSceneType(LightDefaultSceneType currentSceneType) {
        this.currentSceneType = currentSceneType;
    }

    public String getColorData() {
        return colorData;
    }

    public void setColorData(String colorData) {
        this.colorData = colorData;
    }
}
