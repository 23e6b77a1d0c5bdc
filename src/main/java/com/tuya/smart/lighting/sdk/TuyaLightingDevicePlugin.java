/*
 * Component service that hands out lighting device objects. The converter and device managers come
 * from their shared getInstance() singletons, while each device or gateway call builds a new
 * wrapper for the given id. dependencies() and init() do nothing, so no setup call is needed
 * before use.
 */
package com.tuya.smart.lighting.sdk;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.LightingDevConverterManager;
import com.tuya.sdk.lighting_sdk.LightingDevice;
import com.tuya.sdk.lighting_sdk.LightingDeviceManagerImpl;
import com.tuya.sdk.lighting_sdk.TuyaGatewayWrapper;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDevConverterManager;
import com.tuya.smart.lighting.sdk.api.ILightingDevice;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.api.ILightingGateway;

@TuyaComponentsService
public class TuyaLightingDevicePlugin extends AbstractComponentService implements ITuyaLightingDevicePlugin {
    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application app) {

    }

    public ITuyaDevConverterManager getDevConverterManager() {
        return LightingDevConverterManager.getInstance();
    }


    @Override
    public ILightingDeviceManager getDeviceManager() {
        return LightingDeviceManagerImpl.getInstance();
    }

    @Override
    public ILightingDevice newDeviceInstance(String devId) {
        return new LightingDevice(devId);
    }

    @Override
    public ILightingGateway newGatewayInstance(String gwId) {
        return new TuyaGatewayWrapper(gwId);
    }
}
