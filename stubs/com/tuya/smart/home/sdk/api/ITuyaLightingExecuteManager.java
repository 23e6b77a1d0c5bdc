// Stand-in for the platform SDK's com.tuya.smart.home.sdk.api.ITuyaLightingExecuteManager: runs a scene
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaLightingExecuteManager {
    void executeScene(SceneBean sceneBean, IResultCallback callback);
}
