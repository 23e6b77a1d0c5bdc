/*
 * Component service behind the power plugin interface. Both factory methods build a new object on
 * every call, one an energy manager and the other a power business instance. dependencies() and
 * init() do nothing, so no setup is needed.
 */
package com.tuya.smart.lighting.sdk;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.LightingEnergyManager;
import com.tuya.sdk.lighting_sdk.LightingPowerImpl;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.power.ILightingEnergy;
import com.tuya.smart.lighting.sdk.power.ITuyaLightingPowerPlugin;

@TuyaComponentsService
public class TuyaLightingPowerPlugin extends AbstractComponentService implements ITuyaLightingPowerPlugin {
    @Override
    public ILightingEnergy newEnergyInstance() {
        // Nothing is cached, so each call returns a distinct object.
        return new LightingEnergyManager();
    }


    @Override
    public ILightingPower newPowerBusinessInstance() {
        return new LightingPowerImpl();
    }


    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application app) {

    }
}
