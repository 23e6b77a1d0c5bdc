// Stand-in for the platform SDK's com.tuya.smart.home.sdk.api.ITuyaLightingScene: one scene: enable, disable, delete, run, edit
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaLightingScene {
    void enableScene(IResultCallback callback);

    void disableScene(IResultCallback callback);

    void deleteScene(IResultCallback callback);

    void executeScene(IResultCallback callback);

    void editScene(ITuyaResultCallback<SceneBean> callback);

    void onDestroy();
}
