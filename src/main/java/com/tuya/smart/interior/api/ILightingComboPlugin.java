/*
 * A plugin contract that hands out the lighting combo instance.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingCombo;

public interface ILightingComboPlugin {
    ILightingCombo getLightingComboInstance();
}
