package com.tuya.smart.lighting.sdk.api;

/**
 * The standard light functions of a group pack.
 */
public interface ILightingGroupPackDpsManager extends ILightingStandardAreaDpsManager {
}
