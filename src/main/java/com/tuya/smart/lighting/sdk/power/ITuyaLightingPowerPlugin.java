/*
 * Hands out an ILightingEnergy for queries and an ILightingPower for power business.
 */
package com.tuya.smart.lighting.sdk.power;

import com.tuya.smart.lighting.sdk.api.ILightingPower;

/**
 * The energy and power service.
 */
public interface ITuyaLightingPowerPlugin {
    ILightingEnergy newEnergyInstance();

    ILightingPower newPowerBusinessInstance();
}
