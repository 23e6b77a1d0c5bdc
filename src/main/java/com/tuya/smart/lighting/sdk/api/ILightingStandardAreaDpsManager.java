/*
 * Each function comes in three: a getter, plus a publish method and a request method that take the
 * same argument and an IResultCallback. control and publishDps take a raw dps JSON string for
 * anything the typed methods do not cover. Brightness and temperature are whole-number percents
 * and colour is a string, while mode and scene use the AreaDpMode and LightDefaultSceneType enums.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The standard light functions of an area (or a group pack): switch, mode, brightness, colour
 * temperature, colour and scene. Getters read the latest dps; setters send a dp command.
 */
public interface ILightingStandardAreaDpsManager {
    void control(String dps, IResultCallback callback);

    String getDps();

    void publishDps(String dps, IResultCallback callback);

    boolean getSwitchStatus();

    void publishSwitchStatus(boolean on, IResultCallback callback);

    void requestSwitchStatus(boolean on, IResultCallback callback);

    AreaDpMode getCurrentMode();

    void publishWorkMode(AreaDpMode mode, IResultCallback callback);

    void requestMode(AreaDpMode mode, IResultCallback callback);

    int getBrightPercent();

    void publishBrightPercent(int bright, IResultCallback callback);

    void requestBrightPercent(int bright, IResultCallback callback);

    int getTemperaturePercent();

    void publishTemperaturePercent(int temperature, IResultCallback callback);

    void requestTemperaturePercent(int temperature, IResultCallback callback);

    String getColorData();

    void publishColors(String color, IResultCallback callback);

    void requestSetColorData(String color, IResultCallback callback);

    LightDefaultSceneType getSceneStatus();

    void publishSceneStatus(LightDefaultSceneType type, IResultCallback callback);

    void requestSceneStatus(LightDefaultSceneType type, IResultCallback callback);

    void onDestroy();
}
