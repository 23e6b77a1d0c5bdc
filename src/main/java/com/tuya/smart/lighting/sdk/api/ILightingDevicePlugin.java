/*
 * Entry point of the device service, handing out the lighting device manager and the MAC search
 * manager.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.interior.device.ITuyaLightingDeviceManager;
import com.tuya.smart.interior.device.ITuyaSearchMacManager;

/**
 * The lighting device service: products and schemas, and device search by MAC.
 */
public interface ILightingDevicePlugin {
    ITuyaLightingDeviceManager getLightingDeviceManager();

    ITuyaSearchMacManager getSearchMacManager();
}
