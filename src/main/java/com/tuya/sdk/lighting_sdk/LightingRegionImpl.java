/*
 * Holds one region's code, fixed at construction; nothing else is added to ILightingRegion.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.api.ILightingRegion;

/**
 * One region of the region list, named by its code.
 */
public class LightingRegionImpl implements ILightingRegion {
    public final String code;

    public LightingRegionImpl(String code) {
        this.code = code;
    }
}
