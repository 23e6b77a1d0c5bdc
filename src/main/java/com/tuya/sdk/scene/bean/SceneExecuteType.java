package com.tuya.sdk.scene.bean;

/**
 *
 * 场景的执行方式
 *
 */
public enum  SceneExecuteType {
    /**
     * 新版本的本地场景
     */
    NEW_LOCAL_SCENE,

    /**
     * Zigbee 本地场景
     */
    ZIGBEE_LOCAL_SCENE,

    /**
     * 网关支持的本地场景（非新版）
     */
    NET_LOCAL_SCENE,

    /**
     * 远程场景，不支持本地执行
     */
    CLOUD_SCENE,

    /**
     * 云端场景
     */
    CLOUD_WITH_SUPPLEMENT,

    /**
     * 不依赖蓝牙mesh网关的本地场景
     */
    WITHOUT_MESH_LOCAL_SCENE
}
