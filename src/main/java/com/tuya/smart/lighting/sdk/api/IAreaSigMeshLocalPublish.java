/*
 * Every method takes the home id and the target AreaBean, and reports through IResultCallback.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Sends an area command to the area's SIG-mesh groups over the local mesh.
 */
public interface IAreaSigMeshLocalPublish {
    /**
     * publish sends a dps string that the caller builds, while each of the other methods takes one
     * typed value.
     */
    void publish(long homeId, String dps, AreaBean areaBean, IResultCallback callback);

    void publishSwitch(long homeId, AreaBean areaBean, boolean isOn, IResultCallback callback);

    /**
     * Brightness and temperature are passed as plain ints.
     */
    void publishBrightness(long homeId, AreaBean areaBean, int brightness, IResultCallback callback);

    void publishAreaTemp(long homeId, AreaBean areaBean, int temp, IResultCallback callback);

    /**
     * Colour data is passed as a string.
     */
    void publishColorData(long homeId, AreaBean areaBean, String data, IResultCallback callback);

    /**
     * Scene mode and scene status use the AreaDpMode and LightDefaultSceneType enums.
     */
    void publishSceneMode(long homeId, AreaBean areaBean, AreaDpMode mode, IResultCallback callback);

    void publishSceneStatus(long homeId, AreaBean areaBean, LightDefaultSceneType type, IResultCallback callback);
}
