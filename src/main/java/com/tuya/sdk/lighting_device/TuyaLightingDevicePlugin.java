/*
 * Component service that hands out the lighting device manager and the MAC search manager through
 * ILightingDevicePlugin. Both getters return whatever the managers' getInstance methods return,
 * and init and dependencies are empty, so neither getter depends on init having run first.
 */
package com.tuya.sdk.lighting_device;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.LightingMacSearchManager;
import com.tuya.sdk.lighting_sdk.LightingDeviceManager2;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.device.ITuyaLightingDeviceManager;
import com.tuya.smart.interior.device.ITuyaSearchMacManager;
import com.tuya.smart.lighting.sdk.api.ILightingDevicePlugin;

@TuyaComponentsService
public class TuyaLightingDevicePlugin extends AbstractComponentService implements ILightingDevicePlugin {


    @Override
    public void init(Application application) {

    }

    @Override
    public ITuyaLightingDeviceManager getLightingDeviceManager() {
        // Each call goes back to LightingDeviceManager2.getInstance, so the plugin keeps no
        // reference of its own.
        return LightingDeviceManager2.getInstance();
    }

    @Override
    public void dependencies() {

    }

    @Override
    public ITuyaSearchMacManager getSearchMacManager() {
        // Like the device manager getter, this holds no state and defers to the manager's own
        // getInstance.
        return LightingMacSearchManager.getInstance();
    }

}
