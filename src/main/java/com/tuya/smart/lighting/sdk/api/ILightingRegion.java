package com.tuya.smart.lighting.sdk.api;

/**
 * One region, by its location code.
 */
public interface ILightingRegion {
}
