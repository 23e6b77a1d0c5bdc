/*
 * Classifies a DeviceBean as a switch, a lighting device or an electrician device, each by a
 * separate boolean check.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IAreaDataUtils {
    boolean isSwitch(DeviceBean deviceBean);

    boolean isLightingDevice(DeviceBean deviceBean);

    boolean isElectricianDevice(DeviceBean deviceBean);
}
