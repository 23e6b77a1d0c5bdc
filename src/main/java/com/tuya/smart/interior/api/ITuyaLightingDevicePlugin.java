/*
 * A plugin contract for one device manager plus device and gateway objects by id.
 * LightingApplication registers the com.tuya.smart.lighting.sdk TuyaLightingDevicePlugin under it.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingDevice;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.api.ILightingGateway;

/**
 * The lighting device service: device manager, device and gateway instances.
 */
public interface ITuyaLightingDevicePlugin {
    ILightingDeviceManager getDeviceManager();

    ILightingDevice newDeviceInstance(String devId);

    ILightingGateway newGatewayInstance(String gwId);
}
