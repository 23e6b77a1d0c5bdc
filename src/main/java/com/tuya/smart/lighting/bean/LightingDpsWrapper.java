/*
 * Holds the light state for one area or group pack as plain mutable fields, and AreaBeanWrapper
 * extends it to carry the area itself. A fresh instance reads as switched off with brightness and
 * temperature 0. Mode, scene, colour, name and dps stay null until set.
 */
package com.tuya.smart.lighting.bean;

import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

/** The light state shown for an area or a group pack: switch, mode, brightness, temperature, colour, scene. */
public class LightingDpsWrapper {
    private boolean switchOpen;
    /**
     * Stored unchecked; no range is enforced for brightness or temperaturePercent.
     */
    private int brightness;
    private int temperaturePercent;
    private String colorData;
    private AreaDpMode areaDpMode;
    private LightDefaultSceneType currentSceneType;
    private String name;
    /**
     * A raw String kept beside the parsed fields. Nothing here keeps the two consistent, so
     * whoever updates one must update the other.
     */
    private String dps;

    public boolean isSwitchOpen() {
        return switchOpen;
    }

    public void setSwitchOpen(boolean switchOpen) {
        this.switchOpen = switchOpen;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getTemperaturePercent() {
        return temperaturePercent;
    }

    public void setTemperaturePercent(int temperaturePercent) {
        this.temperaturePercent = temperaturePercent;
    }

    public String getColorData() {
        return colorData;
    }

    public void setColorData(String colorData) {
        this.colorData = colorData;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }
}
