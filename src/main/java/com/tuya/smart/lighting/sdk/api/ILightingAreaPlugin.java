/*
 * Entry point of the area service: it returns the three area-related managers and builds an
 * ILightingArea for a given project id and area id.
 */
package com.tuya.smart.lighting.sdk.api;

/**
 * The area service: area manager, observer manager, local-mesh manager and area instances.
 */
public interface ILightingAreaPlugin {
    ILightingAreaManager getAreaManager();

    ILightingAreaObserverManager getAreaObserverManager();

    ILightingLocalMeshManager getLightingLocalMeshManager();

    ILightingArea newAreaInstance(long projectId, long areaId);
}
